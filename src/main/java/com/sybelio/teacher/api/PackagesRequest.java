/*
 * Adds no fields; the packages string passes unchanged to VacationShareJztRequest, which builds
 * the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Shares vacation packages to the parents. The same request as VacationShareJztRequest, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class PackagesRequest extends VacationShareJztRequest {

    public PackagesRequest(String packages) {
        super(packages);
    }
}
