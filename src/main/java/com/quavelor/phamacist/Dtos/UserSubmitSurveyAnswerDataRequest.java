/*
 * Carries an id and a list of answer objects, and serializes itself with Gson in getParam. Because
 * Gson reflects over the object, the JSON keys are the field names. Any non-transient fields Gson
 * finds in RequestBase are included too.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserSubmitSurveyAnswerDataRequest extends RequestBase {

    private String lookIntoId = "";
    /**
     * Starts as an empty list, so a request with no answers still sends myAnswers as an empty
     * array. Gson by default drops a field that setMyAnswers has set to null.
     */
    private List<UserSubmitSurveyAnswerDataRequestAnswer> myAnswers = new ArrayList<>();

    public UserSubmitSurveyAnswerDataRequest() {
        super();
        super.setAction("C5_SubmitMyLookIntoAnswer");
    }

    @Override
    public String getParam() {
        // A new Gson is made on each call. Renaming a field here renames its JSON key.
        Gson gson = new Gson();
        String param = gson.toJson(this);
        return param;
    }

    public String getLookIntoId() {
        return lookIntoId;
    }

    public void setLookIntoId(String lookIntoId) {
        this.lookIntoId = lookIntoId;
    }

    public List<UserSubmitSurveyAnswerDataRequestAnswer> getMyAnswers() {
        return myAnswers;
    }

    public void setMyAnswers(List<UserSubmitSurveyAnswerDataRequestAnswer> myAnswers) {
        this.myAnswers = myAnswers;
    }
}
