package com.sybelio.teacher.api;

/**
 * Asks for a homework's results by question. The same request as HomeworkIdRequest4, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class HomeworkResultByProblemRequest extends HomeworkIdRequest4 {

    public HomeworkResultByProblemRequest(String homeworkId) {
        super(homeworkId);
    }
}
