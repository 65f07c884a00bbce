/*
 * Builds the C5_GetMyArticleCast request, which lists the user's drafts filtered by search text
 * and four status flags. getParam serializes the whole object with Gson, so every field here
 * becomes a JSON property.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserGetMyDraftDataRequest extends RequestBase {

	/**
	 * All five filters start as "" rather than null, so Gson always writes them; a caller that
	 * sets one to null drops it from the JSON.
	 */
	private String searchText = "";
	private String isCheck = "";
	private String isShow = "";
	private String isUse = "";
	private String isDistrib = "";
	
	public UserGetMyDraftDataRequest(){
		setAction("C5_GetMyArticleCast");
	}
	
	@Override
	public String getParam() {
		return new Gson().toJson(this);
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	
	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
	
	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	
	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
	
	public String getIsDistrib() {
		return isDistrib;
	}

	public void setIsDistrib(String isDistrib) {
		this.isDistrib = isDistrib;
	}
}
