/*
 * Submits courses for one attendId: the constructor sets the action name and getParam concatenates
 * attendId and courseIds into a two-key object.
 */
package com.quavelor.phamacist.Dtos;

public class CourseSubmitCourseSelectedRequest extends RequestBase {
    private String attendId;
    private String courseIds;

    public CourseSubmitCourseSelectedRequest() {
        this.setAction("C2_SubmitMyCourse");
    }

    public String getParam(){
        // Both values are inserted between quotes unchanged: attendId 7 and courseIds 9 give
        // {"attendId":"7","courseIds":"9"}.
        return "{\"attendId\":\"" + this.getAttendId() + "\",\"courseIds\":\"" + this.getCourseIds() + "\"}";
    }

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }
}
