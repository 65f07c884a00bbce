/*
 * Holds the card-info reply, with a single data object holding the card fields.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyCardDataResponse extends ResponseBase {
	public UserGetMyCardDataResponseData data;
}
