/*
 * Details of one position as Strings, with counts and ranges such as personNum and salaryRange
 * kept as text, and the company given as a list of JobGetPositionDataResponseDataCompanyItem.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetPositionDataResponseData {
    public String name;
    public String description;
    public String dataCompanyName;
    public String personNum;
    public String applyCount;
    public String workArea;
    public String salaryRange;
    public String ageRequire;
    public String sexRequire;
    public String educationRequire;
    public String zcRequire;
    public String pfRequire;
    public String IsCollect;
    public List<JobGetPositionDataResponseDataCompanyItem> companyInfo;
    public String jobId;
}
