/*
 * Adds no fields; the objective id passes unchanged to ObjectiveParameter, so it builds the same
 * parameters as ObjectiveConfigRequest.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the question packs of a teaching objective. The same request as ObjectiveParameter (the
 * objective config list, answered as ObjectiveConfigResponse), under the name its callers use; it
 * is sent through the same dispatcher branch.
 */
public class PackListRequest extends ObjectiveParameter {

    public PackListRequest(String objectiveId) {
        super(objectiveId);
    }
}
