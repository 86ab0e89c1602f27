/*
 * Forwards a homework id, a student list string and an isCorrect string unchanged to its parent
 * constructor, adding no fields or overrides.
 */
package com.sybelio.teacher.api;

/**
 * Urges the listed students of a homework; isCorrect tells correcting from finishing. The same
 * request as HomeworkUrgeCorrectStudentRequest, under the name its callers use; it is sent through
 * the same dispatcher branch.
 */
public class HomeworkCorrectRequest extends HomeworkUrgeCorrectStudentRequest {

    public HomeworkCorrectRequest(String homeworkId, String studentList, String isCorrect) {
        super(homeworkId, studentList, isCorrect);
    }
}
