/*
 * Holds the draft-type reply, which returns two key/value lists, typeOne and typeTwo, at the top
 * level rather than under data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMyDraftTypeDataResponse extends ResponseBase {
	
	public List<UserGetMyDraftTypeDataResponseDataType> typeOne;
	public List<UserGetMyDraftTypeDataResponseDataType> typeTwo;
}
