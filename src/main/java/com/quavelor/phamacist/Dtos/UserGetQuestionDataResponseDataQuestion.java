/*
 * Holds one question: id, text, score, time added and question type.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetQuestionDataResponseDataQuestion {

	public String id;
	public String name;
	public String score;
	public String timeAdd;
	public String typeQues;
}
