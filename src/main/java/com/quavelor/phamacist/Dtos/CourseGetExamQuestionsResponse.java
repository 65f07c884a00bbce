/*
 * Exam response with three int settings, which read 0 when never set, and a questions list that
 * stays null until assigned.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CourseGetExamQuestionsResponse extends ResponseBase {
    public int examTimeLong;
    public int examCount;
    public int passCount;
    public List<CourseGetExamQuestionDataQuestion> questions;
}
