/*
 * One collected job; besides its own id it keeps talentJobsId as a separate String.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetCollectDataResponseDataItem {
    public String id;
    public String jobs;
    public String company;
    public String timeAdd;
    public String talentJobsId;
}
