/*
 * Response wrapping a list of CourseGetCourseSelectedDataItem in its data field.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CourseGetCourseSelectedResponse extends ResponseBase {
    public List<CourseGetCourseSelectedDataItem> data;
}
