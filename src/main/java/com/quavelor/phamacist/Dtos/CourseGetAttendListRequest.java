/*
 * Request with action C2_GetMyJiaoYuList set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class CourseGetAttendListRequest extends RequestBase {
    public CourseGetAttendListRequest() {
        this.setAction("C2_GetMyJiaoYuList");
    }

    @Override
    public String getParam() {
        return "";
    }
}
