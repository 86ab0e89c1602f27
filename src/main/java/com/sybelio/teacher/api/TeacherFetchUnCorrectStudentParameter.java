/*
 * Adds no fields; the homework id passes unchanged to HomeworkFetchUnCorrectStudentRequest, which
 * builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the students who have not corrected a homework. The same request as
 * HomeworkFetchUnCorrectStudentRequest, under the name its callers use; it is sent through the
 * same dispatcher branch.
 */
public class TeacherFetchUnCorrectStudentParameter extends HomeworkFetchUnCorrectStudentRequest {

    public TeacherFetchUnCorrectStudentParameter(String homeworkId) {
        super(homeworkId);
    }
}
