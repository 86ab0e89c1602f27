/*
 * Adds no fields; the homework id passes unchanged to HomeworkFetchTypeQuestionsRequest, which
 * builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a homework's questions by type. The same request as HomeworkFetchTypeQuestionsRequest,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class TeacherFetchTypeQuestionsParameter extends HomeworkFetchTypeQuestionsRequest {

    public TeacherFetchTypeQuestionsParameter(String homeworkId) {
        super(homeworkId);
    }
}
