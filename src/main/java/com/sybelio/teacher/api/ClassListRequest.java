/*
 * Adds nothing; the subject goes unchanged to the SubjectParameter constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the teacher's class list of a subject. The same request as SubjectParameter, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class ClassListRequest extends SubjectParameter {

    public ClassListRequest(String subject) {
        super(subject);
    }
}
