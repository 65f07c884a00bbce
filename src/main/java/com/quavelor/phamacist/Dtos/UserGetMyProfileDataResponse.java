/*
 * Holds the full-profile reply, with the profile in data.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyProfileDataResponse extends ResponseBase {

	public UserGetMyProfileDataResponseData data;
}
