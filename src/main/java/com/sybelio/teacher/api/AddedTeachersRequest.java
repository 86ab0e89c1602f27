/*
 * Adds no fields or behaviour; the class id goes unchanged to the ClassIdRequest constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the teachers added to a class. The same request as ClassIdRequest, under the name its
 * callers use; it is sent through the same dispatcher branch.
 */
public class AddedTeachersRequest extends ClassIdRequest {

    public AddedTeachersRequest(String clazzId) {
        super(clazzId);
    }
}
