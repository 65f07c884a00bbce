/*
 * Request that only names the resume refresh action; getParam returns an empty string, so no
 * parameters go with it.
 */
package com.quavelor.phamacist.Dtos;

public class JobRefreshResumeDataRequest extends RequestBase {
    public JobRefreshResumeDataRequest(){
        setAction("C4_SubmitRefreshMyResume");
    }
    @Override
    public String getParam() {
        return "";
    }
}
