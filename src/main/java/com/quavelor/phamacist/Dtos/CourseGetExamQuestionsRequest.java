/*
 * Request for C2_GetExamQuestions carrying one courseId, which Gson turns into the param JSON, or
 * an empty object when it is unset.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CourseGetExamQuestionsRequest extends RequestBase {
    private String courseId;

    public CourseGetExamQuestionsRequest() {
        setAction("C2_GetExamQuestions");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
