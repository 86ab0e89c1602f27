/*
 * Sends a user's unique code with a fixed user_type of "1" and a device identifier read from the
 * app helper.
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class UserCodeRequest implements ApiParameter {

    /**
     * 用户唯一ID
     */
    private String userCode;

    public UserCodeRequest(String userCode) {
        super();
        this.userCode = userCode;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // The fixed "1" goes first, then the user code and the device value, which is fetched from
        // UtilsHolder's helper on every build rather than stored at construction.
        params.put("user_type", new RequestParams.ParamValue("1", true));
        //用户唯一ＩＤ
        params.put("user_code", new RequestParams.ParamValue(userCode, true));
        //设备标识
        params.put("imei", new RequestParams.ParamValue(UtilsHolder.getHelper().getImei(), true));

        return params;
    }

}
