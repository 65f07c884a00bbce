/*
 * Holds the order-list reply as a list of order rows in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyOrderDataResponse extends ResponseBase {

	public List<UserGetMyOrderDataResponseDataItem> data;
}
