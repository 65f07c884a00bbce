/*
 * Defines the card-info request: the action is C5_GetMyCardInfo and the parameter string is always
 * empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyCardDataRequest extends RequestBase {

	public UserGetMyCardDataRequest(){
		setAction("C5_GetMyCardInfo");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
