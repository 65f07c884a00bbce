/*
 * Builds the C5_SearchOrderPayStatus request, which queries the pay status of one merchant order
 * id.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderPayStatusRequest extends RequestBase {

	private String merOrderId;
	
	public UserGetMyOrderPayStatusRequest(){
		setAction("C5_SearchOrderPayStatus");
	}
	
	/**
	 * The id is inserted unescaped; for example, "M1" gives {"merOrderId":"M1",}.
	 */
	@Override
	public String getParam() {
		return "{\"merOrderId\":\"" + getMerOrderId() + "\"," + "}";
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}
}
