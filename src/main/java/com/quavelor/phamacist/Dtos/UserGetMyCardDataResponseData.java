/*
 * Holds the card-info payload: holder name, certificate number, expiry date, ID card number and a
 * list of yearly fee entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyCardDataResponseData {
	
	public String name;				//姓名
	public String number;			//证书号
	public String expireDate;		//有效期
	public String idCardNumber;		//身份证
	/**
	 * One entry per fee record, each holding a member year and the time it was added.
	 */
	public List<UserGetMyCardDataResponseDataFeeItem> memberFeeList;
}
