/*
 * Adds no fields; the parent region code passes unchanged to TeacherGetRegionListRequest, which
 * builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the regions under a parent region code. The same request as
 * TeacherGetRegionListRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class RegionApiParameter extends TeacherGetRegionListRequest {

    public RegionApiParameter(String regionPcode) {
        super(regionPcode);
    }
}
