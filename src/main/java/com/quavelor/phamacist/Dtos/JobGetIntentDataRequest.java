/*
 * Request with action C4_GetMyJobApplyList set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetIntentDataRequest extends RequestBase {
    public JobGetIntentDataRequest() {
        this.setAction("C4_GetMyJobApplyList");
    }

    @Override
    public String getParam() {
        return "";
    }
}
