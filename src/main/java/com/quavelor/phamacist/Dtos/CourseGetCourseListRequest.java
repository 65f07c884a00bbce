/*
 * Request for C2_GetCourseList with filter values, all strings, serialised by Gson.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CourseGetCourseListRequest extends RequestBase {
    private String attendId;
    private String searchText;
    private String forYear;
    private String type;
    private String searchStatus;

    public CourseGetCourseListRequest() {
        setAction("C2_GetCourseList");
    }

    @Override
    public String getParam() {
        // Only the filters that were set appear in the JSON; for example, calling only
        // setType("1") gives {"type":"1"}.
        return new Gson().toJson(this);
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setForYear(String forYear) {
        this.forYear = forYear;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }
}
