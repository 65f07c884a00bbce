package com.quavelor.phamacist.Dtos;

/**
 * IsSelected keeps its capital I, unlike the other field names here.
 */
public class CourseGetCourseListDataItem {
    public String id;
    public String name;
    public String credits;
    public String type;
    public String IsSelected;
}
