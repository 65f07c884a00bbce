/*
 * Holds the question-type reply as two top-level lists: first-level and second-level types.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetQuestionTypeDataResponse extends ResponseBase {

	public List<UserGetQuestionTypeDataResponseDataItem> firstLevel;
	public List<UserGetQuestionTypeDataResponseDataItem> secondLevel;
}
