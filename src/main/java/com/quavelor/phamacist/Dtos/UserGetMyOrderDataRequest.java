/*
 * Builds the C5_GetMyOrderList_V2 request, which filters the order list by one search text.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderDataRequest extends RequestBase {

	private String searchText = "";
	
	public UserGetMyOrderDataRequest(){
		setAction("C5_GetMyOrderList_V2");
	}
	
	/**
	 * Writes the JSON by hand after passing the text through escapeJson; for example, searchText
	 * "abc" gives {"searchText":"abc"}.
	 */
	@Override
	public String getParam() {
		return "{\"searchText\":\"" + escapeJson(getSearchText()) + "\"}";
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
}
