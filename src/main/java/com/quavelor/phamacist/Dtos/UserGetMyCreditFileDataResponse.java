/*
 * Holds the credit-file reply, whose data is a single String.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyCreditFileDataResponse extends ResponseBase{

	public String data;
}
