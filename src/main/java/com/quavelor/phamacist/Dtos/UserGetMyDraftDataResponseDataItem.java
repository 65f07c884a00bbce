/*
 * Holds one draft article: its text fields, author details, two type codes, time added, and the
 * same four status flags the request filters on.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyDraftDataResponseDataItem {
	
	public String title;
	public String content;
	public String summary;
	public String keyword;
	public String author;
	public String authorCompany;
	public String authorEmail;
	public String typeOne;
	public String typeTwo;
	public String timeAdd;
	public String isCheck;
	public String isShow;
	public String isUse;
	public String isDistrib;
}
