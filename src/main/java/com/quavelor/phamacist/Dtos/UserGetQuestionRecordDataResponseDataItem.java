/*
 * Holds one history row: the name, the year it counts for, and a success flag.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionRecordDataResponseDataItem {
	public String name;
	public String forYear;
	public String isSuccess;
}
