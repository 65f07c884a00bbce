/*
 * Holds a payment status value and its message.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderPayStatusResponseOrderStatus {


	//支付状态
	public String payStatus;
	public String payMsg;
}
