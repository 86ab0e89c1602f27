/*
 * Forwards one duty string to its parent constructor and adds no fields or overrides of its own.
 */
package com.sybelio.teacher.api;

/**
 * Updates the teacher's duty. The same request as UpdateDutyRequest, under the name its callers
 * use; it is sent through the same dispatcher branch.
 */
public class DutyRequest extends UpdateDutyRequest {

    public DutyRequest(String duty) {
        super(duty);
    }
}
