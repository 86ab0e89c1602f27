/*
 * Adds no fields; the objective id passes unchanged to ObjectiveParameter, which builds the
 * parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a teaching objective's config list. The same request as ObjectiveParameter, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class ObjectiveConfigRequest extends ObjectiveParameter {

    public ObjectiveConfigRequest(String objectiveId) {
        super(objectiveId);
    }
}
