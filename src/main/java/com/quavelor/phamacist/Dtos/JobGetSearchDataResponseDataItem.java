/*
 * One job entry of the search result; every value, the person count and status included, is held
 * as a String.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetSearchDataResponseDataItem {
    public String jobId;
    public String name;
    public String salaryRange;
    public String workArea;
    public String educationRequire;
    public String pfRequire;
    public String dataCompanyName;
    public String personNum;
    public String status;
}
