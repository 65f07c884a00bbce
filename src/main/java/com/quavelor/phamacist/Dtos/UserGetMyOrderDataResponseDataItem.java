/*
 * Holds one order row, whose category is an int while every other scalar field is a String.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyOrderDataResponseDataItem {
	
	public String id;
	public int OrderCategory;
	public String OrderStatus;
	public String time;
	public String payAmt;
	public String Title;
	public List<String> items;
}
