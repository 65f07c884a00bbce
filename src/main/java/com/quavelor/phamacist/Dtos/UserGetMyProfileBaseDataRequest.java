/*
 * Defines the profile base-data request: the action is C5_GetProfileBaseData and the parameter
 * string is always empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileBaseDataRequest extends RequestBase {

	public UserGetMyProfileBaseDataRequest(){
		setAction("C5_GetProfileBaseData");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
