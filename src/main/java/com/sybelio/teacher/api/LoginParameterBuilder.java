/*
 * Builds login parameters. These are the password as passwd, the user code, and a user type fixed
 * to "1" by the constructor. They also include the device model, which is read from UtilsHolder
 * each time buildParameter runs.
 */
package com.sybelio.teacher.api;

import com.sybelio.app.UtilsHolder;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class LoginParameterBuilder implements ApiParameter {
    private String password;
    private String userCode;
    private String userType;
    public LoginParameterBuilder(String userCode, String password) {
        this.userCode = userCode;
        this.password = password;
        this.userType = "1";
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("passwd", new ParamValue(this.password, true));
        params.put("user_code", new ParamValue(this.userCode, true));
        params.put("user_type", new ParamValue(this.userType, true));
        params.put("model", new ParamValue(UtilsHolder.getHelper().getDeviceModel(), true));
        // The value is the literal text "model", not the device model read above.
        params.put("is_no_need_sig", new ParamValue("model", true));
        return params;
    }
    
}
