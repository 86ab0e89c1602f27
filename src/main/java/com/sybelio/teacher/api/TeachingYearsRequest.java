/*
 * Adds no fields; the years count passes unchanged to TeachingYearsUpdateRequest, which builds the
 * parameters.
 */
package com.sybelio.teacher.api;

/**
 * Updates the teacher's years of teaching. The same request as TeachingYearsUpdateRequest, under
 * the name its callers use; it is sent through the same dispatcher branch.
 */
public class TeachingYearsRequest extends TeachingYearsUpdateRequest {

    public TeachingYearsRequest(int teachingYears) {
        super(teachingYears);
    }
}
