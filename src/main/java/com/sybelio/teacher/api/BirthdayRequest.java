/*
 * Adds nothing; the birthday string goes unchanged to the UpdateBirthdayRequest constructor.
 */
package com.sybelio.teacher.api;

/**
 * Updates the teacher's birthday. The same request as UpdateBirthdayRequest, under the name its
 * callers use; it is sent through the same dispatcher branch.
 */
public class BirthdayRequest extends UpdateBirthdayRequest {

    public BirthdayRequest(String birthday) {
        super(birthday);
    }
}
