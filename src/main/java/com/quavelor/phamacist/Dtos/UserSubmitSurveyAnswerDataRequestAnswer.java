/*
 * Holds one survey reply as a question id and an answer string, both written through setters and
 * with no getters.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitSurveyAnswerDataRequestAnswer {
    private String questionId;
    private String answer;

    public UserSubmitSurveyAnswerDataRequestAnswer() {
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
