/*
 * One exam question with its text, answers, rightOption, id and type, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class CourseGetExamQuestionDataQuestion {
    public String question;
    public String answers;
    public String rightOption;
    public String id;
    public String type;
}
