/*
 * Response wrapping a list of CourseGetCourseListDataItem in its data field.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CourseGetCourseListResponse extends ResponseBase {
    public List<CourseGetCourseListDataItem> data;
}
