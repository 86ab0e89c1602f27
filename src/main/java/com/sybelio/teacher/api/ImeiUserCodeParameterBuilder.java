/*
 * Builds parameters that tie a user code to this device: user_code, a user_type fixed to "1", and
 * the device IMEI, which is read once when the builder is constructed.
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class ImeiUserCodeParameterBuilder implements ApiParameter {
    String imei;
    private String userCode;

    public ImeiUserCodeParameterBuilder(String userCode) {
        this.userCode = userCode;
        imei = UtilsHolder.getHelper().getImei();
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns a null value into the text "null" instead of passing null.
        params.put("user_code", new ParamValue("" + userCode, true));
        params.put("user_type", new ParamValue("1", true));
        params.put("imei", new ParamValue("" + imei, true));
        return params;
    }

}
