/*
 * Pairs a mobile number with the SMS verification code received for it and sends both as given
 * under user_mobile and verify_code.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class MobileVerifyCodeRequest implements ApiParameter {

    /**
     * 电话号码
     */
    private String userMobile;

    /**
     * 短信验证码
     */
    private String verifyCode;

    public MobileVerifyCodeRequest(String userMobile, String verifyCode) {
        this.userMobile = userMobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // No trimming or format check happens here; both strings reach the parameters exactly as
        // passed to the constructor.
        params.put("user_mobile", new RequestParams.ParamValue(userMobile, true));
        params.put("verify_code", new RequestParams.ParamValue(verifyCode, true));

        return params;
    }
}
