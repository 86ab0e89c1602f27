/*
 * Adds no fields; the school level and the GeoPoint location pass, in that order, to
 * GetNearSchoolsRequest's constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.module.datacollect.GeoPoint;

/**
 * Asks for the schools near a location. The same request as GetNearSchoolsRequest, under the name
 * its callers use; it is sent through the same dispatcher branch.
 */
public class SchoolLocationApiParameter extends GetNearSchoolsRequest {

    public SchoolLocationApiParameter(int schoolLevel, GeoPoint location) {
        super(schoolLevel, location);
    }
}
