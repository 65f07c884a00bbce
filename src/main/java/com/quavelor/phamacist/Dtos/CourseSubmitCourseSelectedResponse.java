/*
 * Response type for course submission that declares nothing beyond ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class CourseSubmitCourseSelectedResponse extends ResponseBase {
}
