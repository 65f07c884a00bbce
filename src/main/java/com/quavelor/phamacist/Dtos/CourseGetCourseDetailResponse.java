/*
 * Response whose data is a list of CourseGetCourseDetailData, not a single object.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CourseGetCourseDetailResponse extends ResponseBase {
    public List<CourseGetCourseDetailData> data;
}
