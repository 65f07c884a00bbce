/*
 * Holds the pay-status reply, which sits under OrderStatus instead of data.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderPayStatusResponse extends ResponseBase {

	public UserGetMyOrderPayStatusResponseOrderStatus OrderStatus;
}
