/*
 * One video of a course detail: type, name, appurl and content, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class CourseGetCourseDetailDataVideo {
    public String type;
    public String name;
    public String appurl;
    public String content;
}
