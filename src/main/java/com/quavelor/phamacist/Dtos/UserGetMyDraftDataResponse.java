/*
 * Holds the draft-list reply as a list of article rows in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyDraftDataResponse extends ResponseBase {
	
	public List<UserGetMyDraftDataResponseDataItem> data;
}
