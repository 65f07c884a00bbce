/*
 * Defines the report-list request: the action is C5_GetReportList and the parameter string is
 * always empty.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetReportListDataRequest extends RequestBase {

	public UserGetReportListDataRequest(){
		setAction("C5_GetReportList");
	}
	
	@Override
	public String getParam() {
		return "";
	}
}
