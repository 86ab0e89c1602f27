/*
 * Adds no fields; the id list and subject pass, in that order, to ClazzGroupSubjectRequest's
 * constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the default book of the chosen classes and subject. The same request as
 * ClazzGroupSubjectRequest, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class PrimaryGetDefaultBookRequest extends ClazzGroupSubjectRequest {

    public PrimaryGetDefaultBookRequest(String idList, String sub) {
        super(idList, sub);
    }
}
