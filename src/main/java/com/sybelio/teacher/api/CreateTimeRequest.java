/*
 * Sends a creation time as the create_time parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class CreateTimeRequest implements ApiParameter {
    
    private long createTime;
    
    public CreateTimeRequest(long ct) {
        createTime = ct;
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // The long is written as decimal text, for example 1500000000000 becomes "1500000000000",
        // with no unit conversion.
        params.put("create_time", new RequestParams.ParamValue(createTime+"", true));
        
        return params;
    }

}
