/*
 * Holds one survey entry: an id, a title and a preface.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetSurveyListDataResponseDataItem {

	public String id;
	public String title;
	public String preface;
}
