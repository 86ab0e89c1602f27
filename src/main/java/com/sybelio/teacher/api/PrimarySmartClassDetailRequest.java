/*
 * Adds no fields; the numeric class id and subject pass, in that order, to ClazzSubjectParams's
 * constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a smart class's detail in a subject. The same request as ClazzSubjectParams, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class PrimarySmartClassDetailRequest extends ClazzSubjectParams {

    public PrimarySmartClassDetailRequest(long clazzId, String subject) {
        super(clazzId, subject);
    }
}
