/*
 * Request for C4_SubmitIntentLetter with no fields; its param is always an empty string.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitIntentLetterRequest extends RequestBase {
    public JobSubmitIntentLetterRequest() {
        setAction("C4_SubmitIntentLetter");
    }

    @Override
    public String getParam() {
        return "";
    }
}
