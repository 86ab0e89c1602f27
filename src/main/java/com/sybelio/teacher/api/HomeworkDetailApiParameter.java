/*
 * Passes one homework id straight to its parent constructor and adds no fields, overrides or
 * checks of its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the students who have not finished a homework. The same request as
 * HomeworkFetchUnFinishedStudentRequest, under the name its callers use; it is sent through the
 * same dispatcher branch.
 */
public class HomeworkDetailApiParameter extends HomeworkFetchUnFinishedStudentRequest {

    public HomeworkDetailApiParameter(String homeworkId) {
        super(homeworkId);
    }
}
