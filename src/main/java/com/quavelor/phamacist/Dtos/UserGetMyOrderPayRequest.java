/*
 * Builds the C5_GetOrderPayInfoById request for a single order record id.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderPayRequest extends RequestBase {

	private String orderRecordId;
	
	public UserGetMyOrderPayRequest(){
		setAction("C5_GetOrderPayInfoById");
	}
	
	/**
	 * The id is inserted as is, with no null check or escaping; for example, "42" gives
	 * {"orderRecordId":"42",}, and a null id gives the text null inside the quotes.
	 */
	@Override
	public String getParam() {
		return "{\"orderRecordId\":\"" + getOrderRecordId() + "\"," + "}";
	}

	public String getOrderRecordId() {
		return orderRecordId;
	}

	public void setOrderRecordId(String orderRecordId) {
		this.orderRecordId = orderRecordId;
	}
}
