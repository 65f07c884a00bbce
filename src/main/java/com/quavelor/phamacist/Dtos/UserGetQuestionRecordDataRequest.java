/*
 * Builds the C5_GetMyQuestionHistory request, which filters answer history by search text and a
 * right-or-wrong value.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionRecordDataRequest extends RequestBase {

	private String rightOrWrong;
	private String searchText;
	
	public UserGetQuestionRecordDataRequest(){
		setAction("C5_GetMyQuestionHistory");
	}
	
	/**
	 * Null fields become "". Only the search text goes through escapeJson. For example, searchText
	 * "x" and rightOrWrong null give {"searchText":"x","rightOrWrong":"",}.
	 */
	@Override
	public String getParam() {
		return "{"
		+ "\"searchText\":"
		+ "\"" + escapeJson(String.valueOf(getSearchText() == null ? "" : getSearchText())) + "\""
		+ ","
		+ "\"rightOrWrong\":"
		+ "\"" + String.valueOf(getRightOrWrong() == null ? "" : getRightOrWrong()) + "\""
		+ ","
		+ "}"
		;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	
	public String getRightOrWrong() {
		return rightOrWrong;
	}

	public void setRightOrWrong(String rightOrWrong) {
		this.rightOrWrong = rightOrWrong;
	}
}
