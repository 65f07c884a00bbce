/*
 * Request whose constructor sets action C4_GetJobApplyLetter and whose getParam puts applyId into
 * a one-key object.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetIntentLetterRequest extends RequestBase {
    private String applyId;

    public JobGetIntentLetterRequest() {
        this.setAction("C4_GetJobApplyLetter");
    }

    public String getParam(){
        // applyId is concatenated unchanged between quotes; if it is unset, it becomes the text
        // null.
        return "{\"applyId\":\"" + getApplyId() + "\",}";
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
