/*
 * Request with action C4_GetResumeBaseData set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetBaseDataRequest extends RequestBase {
    public JobGetBaseDataRequest() {
        this.setAction("C4_GetResumeBaseData");
    }

    @Override
    public String getParam() {
        return "";
    }
}
