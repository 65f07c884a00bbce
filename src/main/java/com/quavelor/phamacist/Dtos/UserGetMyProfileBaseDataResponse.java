/*
 * Holds the profile base-data reply, with its lists in data.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileBaseDataResponse extends ResponseBase {
	
	public UserGetMyProfileBaseDataResponseData data;
}
