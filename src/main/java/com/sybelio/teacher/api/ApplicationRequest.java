/*
 * Adds no fields or behaviour; the application id, type and action go unchanged to the
 * ApplicationDealRequest constructor.
 */
package com.sybelio.teacher.api;

/**
 * Approves or refuses an application. The same request as ApplicationDealRequest, under the name
 * its callers use; it is sent through the same dispatcher branch.
 */
public class ApplicationRequest extends ApplicationDealRequest {

    public ApplicationRequest(String applicationId, String applicationType, String applicationAction) {
        super(applicationId, applicationType, applicationAction);
    }
}
