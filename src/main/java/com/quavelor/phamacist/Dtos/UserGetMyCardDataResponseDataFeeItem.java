/*
 * Holds one fee record: the membership year paid for and when it was added.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyCardDataResponseDataFeeItem {
	
	public String memberYear;
	public String timeAdd;
}
