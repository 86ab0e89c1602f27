/*
 * Adds no fields; the subject string passes unchanged to SubjectRequest, which builds the
 * parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the class levels to set homework for in a subject. The same request as SubjectRequest,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class PrimarySethomeworkClazzRequest extends SubjectRequest {

    public PrimarySethomeworkClazzRequest(String sub) {
        super(sub);
    }
}
