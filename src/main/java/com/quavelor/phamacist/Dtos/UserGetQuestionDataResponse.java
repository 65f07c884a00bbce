/*
 * Holds the question reply: one question plus its answer options, both at the top level.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetQuestionDataResponse extends ResponseBase {

	public UserGetQuestionDataResponseDataQuestion question;
	public List<UserGetQuestionDataResponseDataAnswerItem> answer;
}
