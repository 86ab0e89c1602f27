/*
 * Wraps one avatar data string as a request parameter set under the avatar_dat key.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class AvatarRequest implements ApiParameter {

    /**
     * 头像原始数据
     */
    private String avatarData;

    public AvatarRequest(String avatarData) {
        this.avatarData = avatarData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // Concatenating with "" turns the field into a String, so a null field is sent as the text
        // null.
        params.put("avatar_dat", new RequestParams.ParamValue("" + avatarData, true));

        return params;
    }

}
