/*
 * Holds the pay-info reply, with its details in data.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderPayResponse extends ResponseBase {

	public UserGetMyOrderPayResponseData data;
}
