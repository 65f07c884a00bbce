/*
 * Carries one exam result for a course under an attendId. The constructor fixes the action name,
 * six setters fill the private fields, and getParam reads them back through the getters and
 * concatenates them into one brace-wrapped string of key/value pairs. Nothing is validated or
 * converted: every value, isPassed included, is written as a quoted string.
 */
package com.quavelor.phamacist.Dtos;

public class CourseSubmitExamQuestionsRequest extends RequestBase {
    private String attendId;
    private String courseId;
    private String courseCredits;
    private String questionIds;
    private String selectedAnswers;
    private String isPassed;

    public CourseSubmitExamQuestionsRequest() {
        this.setAction("C2_SubmitMyCourseExamResult");
    }

    public String getParam(){
        // Keys appear in the order attendId, courseId, courseCredits, questionIds,
        // selectedAnswers, isPassed; with attendId 7 the text starts {"attendId":"7", and any
        // unset field is written as "null".
        return "{\"attendId\":\"" + this.getAttendId() + "\",\"courseId\":\"" + this.getCourseId() + "\",\"courseCredits\":\"" + this.getCourseCredits() + "\",\"questionIds\":\"" + this.getQuestionIds() + "\",\"selectedAnswers\":\"" + this.getSelectedAnswers() + "\",\"isPassed\":\"" + this.getIsPassed() + "\",}";
    }

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(String courseCredits) {
        this.courseCredits = courseCredits;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public String getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setSelectedAnswers(String selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }

    public String getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(String isPassed) {
        this.isPassed = isPassed;
    }
}
