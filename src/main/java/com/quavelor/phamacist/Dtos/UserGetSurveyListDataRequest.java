/*
 * Defines the survey-list request: the action is C5_GetLookIntoList and the parameter string is
 * always empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetSurveyListDataRequest extends RequestBase {

	public UserGetSurveyListDataRequest(){
		setAction("C5_GetLookIntoList");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
