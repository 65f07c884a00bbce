/*
 * Holds the credits reply as a list of per-year credit rows in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyCreditDataResponse extends ResponseBase {
	
	public List<UserGetMyCreditDataResponseDataItem> data;
}
