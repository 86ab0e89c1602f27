/*
 * Builds user_code, user_type and imei request parameters from a user code, the device imei and a
 * fixed user type of "1".
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class UserIdentityParams implements ApiParameter {

    private String userCode;

    private String userType;

    private String imei ;

    public UserIdentityParams(String userCode) {
        // The imei is read once here through UtilsHolder, so every later buildParameter call sends
        // that same captured value.
        this.imei = UtilsHolder.getHelper().getImei();
        this.userCode = userCode;
        this.userType = "1";
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("user_code", new ParamValue(userCode, true));
        params.put("user_type", new ParamValue(userType, true));
        params.put("imei", new ParamValue(this.imei, true));
        return params;
    }
}
