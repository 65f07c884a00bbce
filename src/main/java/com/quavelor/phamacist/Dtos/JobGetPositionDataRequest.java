/*
 * Request whose constructor sets action C4_GetJobDetail and whose getParam puts jobId into a
 * one-key object.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetPositionDataRequest extends RequestBase {
    private String jobId;

    public JobGetPositionDataRequest() {
        this.setAction("C4_GetJobDetail");
    }

    public String getParam(){
        // jobId is concatenated unchanged between quotes; unset, it becomes null.
        return "{\"jobId\":\"" + getJobId() + "\",}";
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
