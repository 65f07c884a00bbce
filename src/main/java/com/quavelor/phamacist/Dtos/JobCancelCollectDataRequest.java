/*
 * Request whose constructor sets action C4_SubmitCancelMyCollect and whose getParam wraps jobId in
 * a one-key object.
 */
package com.quavelor.phamacist.Dtos;

public class JobCancelCollectDataRequest extends RequestBase {
    private String jobId;

    public JobCancelCollectDataRequest() {
        this.setAction("C4_SubmitCancelMyCollect");
    }

    public String getParam(){
        // jobId 5 gives {"jobId":"5"}, with the value inserted unchanged.
        return "{\"jobId\":\"" + getJobId() + "\"}";
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
