/*
 * Request for C5_GetLookIntoQuestion with a single id, serialised by Gson into the param string.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserGetSurveyQuestionsDataRequest extends RequestBase {
    private String id;

    public UserGetSurveyQuestionsDataRequest() {
        setAction("C5_GetLookIntoQuestion");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setId(String id) {
        this.id = id;
    }
}
