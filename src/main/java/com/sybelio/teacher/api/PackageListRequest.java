/*
 * Adds no fields; the packages string passes unchanged to VacationShareQqRequest, which builds the
 * parameters.
 */
package com.sybelio.teacher.api;

/**
 * Reports vacation packages shared through QQ. The same request as VacationShareQqRequest, under
 * the name its callers use; it is sent through the same dispatcher branch.
 */
public class PackageListRequest extends VacationShareQqRequest {

    public PackageListRequest(String packages) {
        super(packages);
    }
}
