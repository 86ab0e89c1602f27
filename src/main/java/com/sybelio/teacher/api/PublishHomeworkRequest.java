/*
 * Adds no fields; the end time, open answer time, name and class ids pass, in that order, to
 * HomeworkCreateRequest's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Publishes a homework to classes with its end time, answer time and name. The same request as
 * HomeworkCreateRequest, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class PublishHomeworkRequest extends HomeworkCreateRequest {

    public PublishHomeworkRequest(long endTime, long openAnswerTime, String name, String clazzIds) {
        super(endTime, openAnswerTime, name, clazzIds);
    }
}
