/*
 * Request body for the C3_SubmitXueFenZhuanRu action: fields are set one at a time, and Gson
 * serialises them, with the proof picture list, into the param string.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplySubmitCreditApplyDataRequest extends RequestBase {
    private String id;
    private String type;
    private String forYear;
    private String province;
    private String organization;
    private String credits;
    private String content;
    private String remarks;
    /**
     * Starts empty and is filled through the list returned by getProvePics, since there is no
     * setter; Gson writes it as a JSON array, [] when nothing was added.
     */
    private List<String> provePics = new ArrayList<>();

    public ApplySubmitCreditApplyDataRequest() {
        setAction("C3_SubmitXueFenZhuanRu");
    }

    @Override
    public String getParam() {
        // Gson skips null fields by default, so unset fields are left out of the JSON; the
        // transient action from RequestBase is also left out.
        return new Gson().toJson(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setForYear(String forYear) {
        this.forYear = forYear;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<String> getProvePics() {
        return provePics;
    }
}
