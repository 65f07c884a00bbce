/*
 * Holds the answer-history reply as a list in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetQuestionRecordDataResponse extends ResponseBase {

	public List<UserGetQuestionRecordDataResponseDataItem> data;
}
