/*
 * Request with action C4_GetJobGuide set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetGuideDataRequest extends RequestBase {
    public JobGetGuideDataRequest() {
        this.setAction("C4_GetJobGuide");
    }

    @Override
    public String getParam() {
        return "";
    }
}
