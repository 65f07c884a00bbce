/*
 * Holds the report-list reply as a list in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetReportListDataResponse extends ResponseBase {

	public List<UserGetReportListDataResponseDataItem> data;
}
