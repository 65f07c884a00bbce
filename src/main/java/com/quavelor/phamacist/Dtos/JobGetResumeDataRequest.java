/*
 * Request with action C4_GetMyResume set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetResumeDataRequest extends RequestBase{
    public JobGetResumeDataRequest(){
        this.setAction("C4_GetMyResume");
    }

    @Override
    public String getParam() {
        return "";
    }
}
