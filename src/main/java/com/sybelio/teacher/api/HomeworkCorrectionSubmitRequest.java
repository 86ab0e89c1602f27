/*
 * Forwards all six values, from the homework id through isRight, unchanged and in the same order
 * to its parent constructor, adding nothing of its own.
 */
package com.sybelio.teacher.api;

/**
 * Sends one correction of a student's answer. The same request as HomeworkSubmitCorrectionRequest,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class HomeworkCorrectionSubmitRequest extends HomeworkSubmitCorrectionRequest {

    public HomeworkCorrectionSubmitRequest(String homeworkId, String practiceType, long studentId, String questionId, int scIndex, int isRight) {
        super(homeworkId, practiceType, studentId, questionId, scIndex, isRight);
    }
}
