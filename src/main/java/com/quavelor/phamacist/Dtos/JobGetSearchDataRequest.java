/*
 * Request for one page of the job list, filtered by search text, job types, work areas, education,
 * zcRequire and a salary range. getParam hands the whole object to Gson, so each field name
 * becomes a JSON key, and any instance fields inherited from RequestBase are serialized too.
 * Renaming a field changes what the server receives.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class JobGetSearchDataRequest extends RequestBase {
    public JobGetSearchDataRequest(){
        setAction("C4_GetJobList");
    }

    @Override
    public String getParam() {
        // Gson omits null fields by default, which is why the filters start as empty strings: an
        // unset filter is still sent, as an empty value, unless a setter stores null.
        Gson gson=new Gson();
        return  gson.toJson(this);
    }

    /**
     * Both ints default to 0 and are sent as 0 if never set.
     */
    private int pageNo;
    private int countPerPage;
    private String searchText="";
    private String jobTypes="";
    private String workAreas="";
    private String educationRequire="";
    private String zcRequire="";
    private String salaryBegin="";
    private String salaryEnd="";

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getCountPerPage() {
        return countPerPage;
    }

    public void setCountPerPage(int countPerPage) {
        this.countPerPage = countPerPage;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getJobTypes() {
        return jobTypes;
    }

    public void setJobTypes(String jobTypes) {
        this.jobTypes = jobTypes;
    }

    public String getWorkAreas() {
        return workAreas;
    }

    public void setWorkAreas(String workAreas) {
        this.workAreas = workAreas;
    }

    public String getEducationRequire() {
        return educationRequire;
    }

    public void setEducationRequire(String educationRequire) {
        this.educationRequire = educationRequire;
    }


    public String getZcRequire() {
        return zcRequire;
    }

    public void setZcRequire(String zcRequire) {
        this.zcRequire = zcRequire;
    }

    public String getSalaryBegin() {
        return salaryBegin;
    }

    public void setSalaryBegin(String salaryBegin) {
        this.salaryBegin = salaryBegin;
    }

    public String getSalaryEnd() {
        return salaryEnd;
    }

    public void setSalaryEnd(String salaryEnd) {
        this.salaryEnd = salaryEnd;
    }


}
