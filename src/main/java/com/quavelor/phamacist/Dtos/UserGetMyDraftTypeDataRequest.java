/*
 * Defines the draft-type request: the action is C5_GetMyArticleType and the parameter string is
 * always empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyDraftTypeDataRequest extends RequestBase {

	public UserGetMyDraftTypeDataRequest(){
		setAction("C5_GetMyArticleType");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
