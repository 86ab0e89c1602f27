/*
 * Passes one homework id unchanged to HomeworkDetailRequest's constructor and adds no fields or
 * overrides of its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a homework's results by student. The same request as HomeworkDetailRequest, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class HomeworkResultByStudentRequest extends HomeworkDetailRequest {

    public HomeworkResultByStudentRequest(String homeworkId) {
        super(homeworkId);
    }
}
