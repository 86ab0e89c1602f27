/*
 * Request parameters that hold only the stone id given to the constructor.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class OralJustQuestionApiParameter implements ApiParameter {
    
    /**
     * The initial empty string is replaced by the constructor argument, even when that argument is
     * null.
     */
    private String mStoneId = "";
    
    public OralJustQuestionApiParameter(String stoneId) {
        mStoneId = stoneId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("stone_id", new RequestParams.ParamValue(mStoneId, true));
        return requestParams;
    }

}
