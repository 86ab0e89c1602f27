/*
 * Adds no fields; the homework id passes unchanged to HomeworkFetchTypeStudentRequest, which
 * builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a homework's students by type. The same request as HomeworkFetchTypeStudentRequest,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class TeacherFetchTypeStudentParameter extends HomeworkFetchTypeStudentRequest {

    public TeacherFetchTypeStudentParameter(String homeworkId) {
        super(homeworkId);
    }
}
