/*
 * Builds the request parameters for deleting a vacation homework package. The id given at
 * construction becomes the only parameter, under the key package_id, each time buildParameter is
 * called.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Deletes one class's vacation homework package.
 */
class VacationDeleteParams implements ApiParameter {

    /**
     * Sent exactly as given; a null or empty id is not checked here.
     */
    private final String packageId;

    VacationDeleteParams(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("package_id", new RequestParams.ParamValue(packageId, true));
        return params;
    }
}
