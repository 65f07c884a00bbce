/*
 * Carries one job search result for display as strings: job id, name, salary, place, education,
 * requirements, company, contact person and status. It is a plain mutable bean, so no field is
 * parsed, checked or defaulted, and any field never set reads null.
 */
package com.quavelor.phamacist.Models;

public class JobSearchItemModel {

    private String jobId;
    private String name;
    /**
     * Text, not a number, so any range or unit formatting comes from the string the caller
     * supplies.
     */
    private String salary;
    private String place;
    private String education;
    private String require;
    private String company;
    private String person;
    private String status;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
