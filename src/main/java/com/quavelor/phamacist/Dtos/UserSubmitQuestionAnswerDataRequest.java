/*
 * Request that sends a question id and an isSuccess flag, both as strings, under the action name
 * set in the constructor.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitQuestionAnswerDataRequest extends RequestBase {
    private String questionId;
    private String isSuccess;

    public UserSubmitQuestionAnswerDataRequest() {
        setAction("C5_SubmitMyQuestionAnswer");
    }
    @Override
    public String getParam() {
        // Both values are quoted and joined as text, so an unset field is written as "null". For
        // example, id q1 and flag 1 give {"questionId":"q1","isSuccess":"1",}.
        return "{\"questionId\":\"" + this.getQuestionId() + "\",\"isSuccess\":\"" +
                this.getIsSuccess() + "\",}";
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
