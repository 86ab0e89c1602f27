/*
 * Passes one homework id to HomeworkDetailByProblemRequest's constructor, which later sends it
 * under the homework_id key.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a homework's results by question. The same request as HomeworkDetailByProblemRequest, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class HomeworkResultByProblemRequest extends HomeworkDetailByProblemRequest {

    public HomeworkResultByProblemRequest(String homeworkId) {
        super(homeworkId);
    }
}
