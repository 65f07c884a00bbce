/*
 * Request for C4_SubmitJobApply with a job id and free-text content, serialised by Gson, which
 * escapes quotes and control characters in the content.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class JobSubmitJobApplyDataRequest extends RequestBase {
    private String jobId;
    private String content;

    public JobSubmitJobApplyDataRequest() {
        setAction("C4_SubmitJobApply");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
