/*
 * Sends one class level as the only request parameter, under the key clazz_level.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为年级
 */
public class ClazzLevelRequest implements ApiParameter {

    private int clazzLevel;

    public ClazzLevelRequest(int clazzLevel) {
        this.clazzLevel = clazzLevel;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        // The int is sent as its decimal text, e.g. level 3 becomes "3".
        param.put("clazz_level", new ParamValue(String.valueOf(clazzLevel), true));
        return param;
    }

}
