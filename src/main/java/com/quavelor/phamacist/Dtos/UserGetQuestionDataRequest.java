/*
 * Builds the C5_GetQuestion request from four optional strings: the previous question id, a
 * question type and two level ids. getParam writes them into hand-built JSON in a fixed order, so
 * no setter has to be called before sending.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionDataRequest extends RequestBase {

	private String prevId;
	private String typeQues;
	private String firstLevelId;
	private String secondLevelId;
	
	public UserGetQuestionDataRequest(){
		setAction("C5_GetQuestion");
	}
	
	/**
	 * Each null field becomes "", but values are not escaped. For example, prevId null, typeQues
	 * "1" and both level ids null give
	 * {"prevId":"","typeQues":"1","firstLevelId":"","secondLevelId":"",}. String.valueOf on a
	 * String returns it unchanged.
	 */
	@Override
	public String getParam() {
		return "{"
		+ "\"prevId\":"
		+ "\"" + String.valueOf(getPrevId() == null ? "" : getPrevId()) + "\""
		+ ","
		+ "\"typeQues\":"
		+ "\"" + String.valueOf(getTypeQues() == null ? "" : getTypeQues()) + "\""
		+ ","
		+ "\"firstLevelId\":"
		+ "\"" + String.valueOf(getFirstLevelId() == null ? "" : getFirstLevelId()) + "\""
		+ ","
		+ "\"secondLevelId\":"
		+ "\"" + String.valueOf(getSecondLevelId() == null ? "" : getSecondLevelId()) + "\""
		+ ","
		+ "}"
		;
	}

	public String getPrevId() {
		return prevId;
	}

	public void setPrevId(String prevId) {
		this.prevId = prevId;
	}
	
	public String getTypeQues() {
		return typeQues;
	}

	public void setTypeQues(String typeQues) {
		this.typeQues = typeQues;
	}
	
	public String getSecondLevelId() {
		return secondLevelId;
	}

	public void setSecondLevelId(String secondLevelId) {
		this.secondLevelId = secondLevelId;
	}
	
	public String getFirstLevelId() {
		return firstLevelId;
	}

	public void setFirstLevelId(String firstLevelId) {
		this.firstLevelId = firstLevelId;
	}
}
