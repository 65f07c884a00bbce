/*
 * Holds the survey-list reply as a list in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetSurveyListDataResponse extends ResponseBase {

	public List<UserGetSurveyListDataResponseDataItem> data;
}
