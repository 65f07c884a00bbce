/*
 * Request with action C4_GetCompanyLookedMe set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetReviewDataRequest extends RequestBase {
    public JobGetReviewDataRequest() {
        this.setAction("C4_GetCompanyLookedMe");
    }

    @Override
    public String getParam() {
        return "";
    }
}
