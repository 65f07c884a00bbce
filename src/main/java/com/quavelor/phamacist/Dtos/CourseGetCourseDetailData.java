/*
 * Details of one course as plain public fields, with credits kept as a String and its videos
 * listed as CourseGetCourseDetailDataVideo objects.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CourseGetCourseDetailData {
    public String courseName;
    public String type;
    public String credits;
    public String courseIntroduction;
    public String teacherName;
    public String teacherIntroduction;
    public String videoImg;
    public String videoErrMsg;
    public List<CourseGetCourseDetailDataVideo> videos;
}
