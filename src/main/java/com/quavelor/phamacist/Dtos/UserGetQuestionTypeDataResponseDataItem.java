/*
 * Holds one question type as an id and a name.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionTypeDataResponseDataItem {
	
	public String id;
	public String name;
}
