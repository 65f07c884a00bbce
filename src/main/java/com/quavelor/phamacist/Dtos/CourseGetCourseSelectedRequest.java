/*
 * Request whose constructor sets its action name and whose getParam sends a single attendId.
 */
package com.quavelor.phamacist.Dtos;

public class CourseGetCourseSelectedRequest extends RequestBase {
    private String attendId;

    public CourseGetCourseSelectedRequest() {
        this.setAction("C2_GetMySelectedCourseByJiaoYuID");
    }

    public String getParam(){
        // Built by concatenation: attendId 12 gives {"attendId":"12"}, and an unset attendId gives
        // the text null inside the quotes.
        return "{\"attendId\":\"" + this.getAttendId() + "\"}";
    }

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }
}
