/*
 * Builds the package_id and sid request parameters from the two strings given to the constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class PackageSidParams implements ApiParameter {
    private String packageId;
    private String sid;

    public PackageSidParams(String packageId, String sid) {
        this.packageId = packageId;
        this.sid = sid;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // Both keys are always written unchanged, even when a value is null or empty.
        params.put("package_id", new RequestParams.ParamValue(packageId, true));
        params.put("sid", new RequestParams.ParamValue(sid, true));

        return params;
    }
}
