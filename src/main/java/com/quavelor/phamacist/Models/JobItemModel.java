/*
 * Holds one job record shown in a list: the record id, company id and talent job id, the job and
 * company names, a time string and five boolean flags. All values are stored as given and read
 * back by callers. No value is combined or derived inside this class.
 */
package com.quavelor.phamacist.Models;

public class JobItemModel {

    private String id;
    private String companyId;
    private String talentJobsId;
    private String job;
    private String company;
    /**
     * Kept as a string exactly as given. No date parsing or formatting happens here.
     */
    private String time;
    /**
     * Java initializes these boolean fields to false, so every flag reads false until assigned.
     */
    private boolean showJob;
    private boolean showView;
    private boolean showCancel;
    private boolean showIntent;
    private boolean showInvite;

    public void setId(String id) {
        this.id = id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTalentJobsId() {
        return talentJobsId;
    }

    public void setTalentJobsId(String talentJobsId) {
        this.talentJobsId = talentJobsId;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowJob() {
        return showJob;
    }

    public void setShowJob(boolean showJob) {
        this.showJob = showJob;
    }

    public boolean isShowView() {
        return showView;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public boolean isShowIntent() {
        return showIntent;
    }

    public boolean isShowInvite() {
        return showInvite;
    }
}
