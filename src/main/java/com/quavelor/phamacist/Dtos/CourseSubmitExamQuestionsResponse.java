package com.quavelor.phamacist.Dtos;

/**
 * Adds no fields; only what ResponseBase declares is read from the reply.
 */
public class CourseSubmitExamQuestionsResponse extends ResponseBase {
}
