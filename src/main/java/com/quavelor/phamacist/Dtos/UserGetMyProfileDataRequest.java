/*
 * Defines the full-profile request: the action is C5_GetMyFullProfile and the parameter string is
 * always empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileDataRequest extends RequestBase {

	public UserGetMyProfileDataRequest(){
		setAction("C5_GetMyFullProfile");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
