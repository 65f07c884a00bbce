/*
 * One selected course; credits and getCredits are both Strings, and getCredits is a plain field,
 * not a getter method.
 */
package com.quavelor.phamacist.Dtos;

public class CourseGetCourseSelectedDataItem {
    public String attendId;
    public String courseId;
    public String name;
    public String type;
    public String credits;
    public String getCredits;
}
