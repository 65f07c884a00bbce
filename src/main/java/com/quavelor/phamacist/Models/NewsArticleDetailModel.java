/*
 * Holds the full detail of one news item. The article fields are title, category, source, publish
 * time, view count and content. The person and handling fields are name, sex, city, certificate
 * number, objection marker, time added and handling department, content, person, time, opinion and
 * credential. Every field is a string with no default, so any field not set reads null, and the
 * class does no parsing or checking.
 */
package com.quavelor.phamacist.Models;

public class NewsArticleDetailModel {

    private String id;
    private String title;
    private String category;
    private String source;
    private String publishTime;
    /**
     * Kept as a string, so the count is returned as received and is never incremented or parsed
     * here.
     */
    private String viewCount;
    /**
     * Body of the article, stored as given. Any markup in it passes through this class untouched.
     */
    private String content;
    private String name;
    private String sex;
    private String city;
    private String certificateNumber;
    /**
     * A string marker rather than a boolean. This class stores and returns it without interpreting
     * its value.
     */
    private String isObjection;
    /**
     * Times here, like publishTime and handleTime, are plain strings with no date type or time
     * zone applied.
     */
    private String timeAdd;
    private String handleDepartment;
    private String handleContent;
    private String handlePerson;
    private String handleTime;
    private String handleOpinion;
    private String handleCredential;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getIsObjection() {
        return isObjection;
    }

    public void setIsObjection(String isObjection) {
        this.isObjection = isObjection;
    }

    public String getTimeAdd() {
        return timeAdd;
    }

    public void setTimeAdd(String timeAdd) {
        this.timeAdd = timeAdd;
    }

    public String getHandleDepartment() {
        return handleDepartment;
    }

    public void setHandleDepartment(String handleDepartment) {
        this.handleDepartment = handleDepartment;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public String getHandlePerson() {
        return handlePerson;
    }

    public void setHandlePerson(String handlePerson) {
        this.handlePerson = handlePerson;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHandleOpinion() {
        return handleOpinion;
    }

    public void setHandleOpinion(String handleOpinion) {
        this.handleOpinion = handleOpinion;
    }

    public String getHandleCredential() {
        return handleCredential;
    }

    public void setHandleCredential(String handleCredential) {
        this.handleCredential = handleCredential;
    }
}
