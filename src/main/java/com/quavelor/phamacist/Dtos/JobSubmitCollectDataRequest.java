/*
 * Request that asks the server to collect one job, identified by jobId.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitCollectDataRequest extends RequestBase {
    public JobSubmitCollectDataRequest(){
        setAction("C4_SubmitMyJobCollect");
    }

    @Override
    public String getParam() {
        // jobId goes in by plain concatenation without escaping; a jobId never set becomes the
        // four letters null inside the quotes.
        return "{\"jobId\":\""+getJobId()+"\",}";
    }

    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
