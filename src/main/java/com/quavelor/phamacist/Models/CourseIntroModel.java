package com.quavelor.phamacist.Models;

/**
 * Holds a course's display data: name, type, credit value, description, teacher name and bio, plus
 * the video's name, URL, cover image and error message.
 */
public class CourseIntroModel {

    private String courseName;
    private String courseType;
    /**
     * The credit is a string, so a value such as "1.5" keeps its exact text.
     */
    private String courseCredit;
    private String courseIntro;
    private String teacherName;
    private String teacherIntro;
    private String videoName;
    /**
     * Stored as given; no URL format check is done here.
     */
    private String videoUrl;
    private String videoImg;
    /**
     * Kept beside the other video fields; the class does not tie it to whether videoUrl is set.
     */
    private String videoErrMsg;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseCredit() {
        return courseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        this.courseCredit = courseCredit;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoErrMsg() {
        return videoErrMsg;
    }

    public void setVideoErrMsg(String videoErrMsg) {
        this.videoErrMsg = videoErrMsg;
    }
}
