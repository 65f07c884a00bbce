/*
 * Holds one year's credit summary, with every figure kept as a String.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyCreditDataResponseDataItem {
	
	public String memberYear;

	public String BiXiuCredits;
	public String ZiXiuCredits;
	public String TotalPoint;
	public String LackPoint;
}
