/*
 * Holds the summary of one news list entry: id, title, category, source, publish time, view count,
 * name, city, certificate number, handling opinion and handling time. These are a subset of
 * NewsArticleDetailModel's fields under the same names. Every field is a string with a getter, a
 * setter and no default, so unset fields read null.
 */
package com.quavelor.phamacist.Models;

public class NewsArticleItemModel {

    private String id;
    private String title;
    private String category;
    private String source;
    /**
     * Stored as text exactly as supplied. Comparing entries by this value compares strings, not
     * dates.
     */
    private String publishTime;
    private String viewCount;
    private String name;
    private String city;
    private String certificateNumber;
    private String handleOpinion;
    private String handleTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getHandleOpinion() {
        return handleOpinion;
    }

    public void setHandleOpinion(String handleOpinion) {
        this.handleOpinion = handleOpinion;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }
}
