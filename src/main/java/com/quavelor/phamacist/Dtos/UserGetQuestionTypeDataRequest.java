/*
 * Defines the question-type request: the action is C5_GetQuestionType and the parameter string is
 * always empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionTypeDataRequest extends RequestBase {

	public UserGetQuestionTypeDataRequest(){
		setAction("C5_GetQuestionType");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
