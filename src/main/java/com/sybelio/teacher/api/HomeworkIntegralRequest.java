/*
 * Passes one homework id unchanged to HomeworkIdParameterAlt's constructor and adds no fields or
 * overrides of its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the integral given with a homework. The same request as HomeworkIdParameterAlt, under
 * the name its callers use; it is sent through the same dispatcher branch.
 */
public class HomeworkIntegralRequest extends HomeworkIdParameterAlt {

    public HomeworkIntegralRequest(String homeworkId) {
        super(homeworkId);
    }
}
