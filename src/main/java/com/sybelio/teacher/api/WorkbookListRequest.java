/*
 * Passes grade id and term type, in that order, to GradeTermParams, which alone builds the request
 * parameters; no members are added.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the workbooks of a grade and term. The same request as GradeTermParams, under the name
 * its callers use; it is sent through the same dispatcher branch.
 */
public class WorkbookListRequest extends GradeTermParams {

    public WorkbookListRequest(String gradeId, String termType) {
        super(gradeId, termType);
    }
}
