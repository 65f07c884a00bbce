/*
 * Carries the values of one credit record as entered in a form: id, type, year, province,
 * organization, credits, content, remarks and the URIs of proof pictures. Every string field
 * starts as an empty string and the picture list starts empty, so a fresh instance never returns
 * null from its getters until a setter is given null.
 */
package com.quavelor.phamacist.Models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CreditFormModel {

    private String id = "";
    private String type = "";
    private String forYear = "";
    private String province = "";
    private String organization = "";
    private String credits = "";
    private String content = "";
    private String remarks = "";
    /**
     * There is no setter for this list. Callers add or remove proof picture URIs through the list
     * returned by getProvePicUris, which is this same instance.
     */
    private List<Uri> provePicUris = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getForYear() {
        return forYear;
    }

    public void setForYear(String forYear) {
        this.forYear = forYear;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<Uri> getProvePicUris() {
        return provePicUris;
    }
}
