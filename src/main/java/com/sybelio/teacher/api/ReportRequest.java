/*
 * Adds no fields; the homework id and the numeric student id pass, in that order, to
 * StudentHomeworkDetailRequest.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a student's report of a homework. The same request as StudentHomeworkDetailRequest,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class ReportRequest extends StudentHomeworkDetailRequest {

    public ReportRequest(String homeworkId, long studentId) {
        super(homeworkId, studentId);
    }
}
