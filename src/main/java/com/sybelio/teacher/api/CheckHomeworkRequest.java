/*
 * Adds nothing; the homework id goes unchanged to the HomeworkStatusApiParameter constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a homework's correction state. The same request as HomeworkStatusApiParameter, under
 * the name its callers use; it is sent through the same dispatcher branch.
 */
public class CheckHomeworkRequest extends HomeworkStatusApiParameter {

    public CheckHomeworkRequest(String homeworkId) {
        super(homeworkId);
    }
}
