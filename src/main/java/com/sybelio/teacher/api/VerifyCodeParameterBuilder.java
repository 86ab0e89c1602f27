/*
 * Builds the parameters for a verification code request. The mobile number and code given to the
 * constructor are sent as user_mobile and verify_code, with no checks for empty or null values.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class VerifyCodeParameterBuilder implements ApiParameter {

    private String userMobile;
    private String verifyCode;

    public VerifyCodeParameterBuilder(String userMobile, String verifyCode) {
        this.userMobile = userMobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("user_mobile", new ParamValue(userMobile, true));
        params.put("verify_code", new ParamValue(verifyCode, true));
        return params;
    }

}
