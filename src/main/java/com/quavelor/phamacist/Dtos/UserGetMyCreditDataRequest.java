/*
 * Defines the credits request: the action is C5_GetMyCredits and the parameter string is always
 * empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyCreditDataRequest extends RequestBase {

	public UserGetMyCreditDataRequest(){
		setAction("C5_GetMyCredits");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
