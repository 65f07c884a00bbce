/*
 * Holds a survey's question list and a public page index into it.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetSurveyQuestionsDataResponse extends ResponseBase {

	public List<UserGetSurveyQuestionsDataResponseDataItem> data;
	public int page = 0;
	
	/**
	 * Returns data.get(page), so page 0 gives the first question. It throws
	 * IndexOutOfBoundsException when page is outside the list, and NullPointerException when data
	 * is null.
	 */
	public UserGetSurveyQuestionsDataResponseDataItem getQuestion(){
		return data.get(page);
	}
}
