/*
 * Request for C5_SubmitMyArticleCast carrying an article draft: two type levels, title, keyword,
 * summary, content and the author's company and email.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserSubmitMyDraftDataRequest extends RequestBase {
    private String typeOne;
    private String typeTwo;
    private String title;
    private String keyword;
    private String summary;
    private String content;
    private String authorCompany;
    private String authorEmail;

    public UserSubmitMyDraftDataRequest() {
        setAction("C5_SubmitMyArticleCast");
    }

    @Override
    public String getParam() {
        // Fields stay null until set and Gson leaves nulls out, so a draft with only a title
        // serialises to just the title key; no empty defaults fill the gaps.
        return new Gson().toJson(this);
    }

    public void setTypeOne(String typeOne) {
        this.typeOne = typeOne;
    }

    public void setTypeTwo(String typeTwo) {
        this.typeTwo = typeTwo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthorCompany(String authorCompany) {
        this.authorCompany = authorCompany;
    }

    public void setAuthorEmail(String authorEmail) {
        this.authorEmail = authorEmail;
    }
}
