/*
 * Request with action C4_GetMyJobCollect set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetCollectDataRequest extends RequestBase {
    public JobGetCollectDataRequest() {
        this.setAction("C4_GetMyJobCollect");
    }

    @Override
    public String getParam() {
        return "";
    }
}
