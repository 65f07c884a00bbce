/*
 * Request for C2_GetCourseDetail whose param is a JSON object holding courseId, or {} if courseId
 * was never set.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CourseGetCourseDetailRequest extends RequestBase {
    private String courseId;

    public CourseGetCourseDetailRequest() {
        setAction("C2_GetCourseDetail");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
