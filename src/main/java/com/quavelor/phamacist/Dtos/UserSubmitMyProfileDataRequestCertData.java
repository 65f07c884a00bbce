/*
 * One certificate entry in a profile submission: text fields plus three image lists, of which imgs
 * and imgUrls are serialised and imgUris is not.
 */
package com.quavelor.phamacist.Dtos;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class UserSubmitMyProfileDataRequestCertData {
    private String cerMark;
    private String cerName;
    /**
     * These three start empty, so they serialise as "" instead of being dropped; cerMark, cerName
     * and studyType stay null and are omitted until set.
     */
    private String cerNumber = "";
    private String timeGet = "";
    private String getByCompany = "";
    private String studyType;
    private List<String> imgs = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();
    /**
     * transient keeps the Uri values out of Gson output; there is no setter, so callers add to the
     * list that the getter returns.
     */
    private transient List<Uri> imgUris = new ArrayList<>();

    public UserSubmitMyProfileDataRequestCertData() {
    }

    public String getCerMark() {
        return cerMark;
    }

    public void setCerMark(String cerMark) {
        this.cerMark = cerMark;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    public String getCerNumber() {
        return cerNumber;
    }

    public void setCerNumber(String cerNumber) {
        this.cerNumber = cerNumber;
    }

    public String getTimeGet() {
        return timeGet;
    }

    public void setTimeGet(String timeGet) {
        this.timeGet = timeGet;
    }

    public String getGetByCompany() {
        return getByCompany;
    }

    public void setGetByCompany(String getByCompany) {
        this.getByCompany = getByCompany;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Replaces the list object itself, so a list obtained earlier from getImgs is no longer the
     * one that gets serialised.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<Uri> getImgUris() {
        return imgUris;
    }
}
