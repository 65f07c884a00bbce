/*
 * Builds the credit-file request for C5_GetMyCreditsFile, which asks for one membership year set
 * through setMemberYear before sending.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserGetMyCreditFileDataRequest extends RequestBase {

	private String memberYear;
	
	public UserGetMyCreditFileDataRequest(){
		setAction("C5_GetMyCreditsFile");
	}
	
	/**
	 * Gson writes every serializable field of this object, inherited ones included, and leaves out
	 * memberYear while it is null.
	 */
	@Override
	public String getParam() {
		return new Gson().toJson(this);
	}

	public String getMemberYear() {
		return memberYear;
	}

	public void setMemberYear(String memberYear) {
		this.memberYear = memberYear;
	}
}
