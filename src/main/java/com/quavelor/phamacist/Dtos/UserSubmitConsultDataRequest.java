/*
 * Request for C5_SubmitConsult with contact and question fields, each of which can also be read
 * back through a getter.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserSubmitConsultDataRequest extends RequestBase {
    /**
     * Every field starts as an empty string, so Gson writes all six keys, with "" for any not
     * filled, unless a setter was given null.
     */
    private String name = "";
    private String contactWay = "";
    private String isAgreeOpen = "";
    private String category = "";
    private String title = "";
    private String content = "";

    public UserSubmitConsultDataRequest() {
        setAction("C5_SubmitConsult");
    }

    @Override
    public String getParam() {
        // For example, after only setTitle("a") the param still lists all six keys, with title "a"
        // and the others empty.
        return new Gson().toJson(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getIsAgreeOpen() {
        return isAgreeOpen;
    }

    public void setIsAgreeOpen(String isAgreeOpen) {
        this.isAgreeOpen = isAgreeOpen;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
