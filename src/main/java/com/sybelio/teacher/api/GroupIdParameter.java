/*
 * Sends one group id as the group_id parameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class GroupIdParameter implements ApiParameter{
    
    private long groupId = 0;
    
    public GroupIdParameter(long groupId){
        this.groupId = groupId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Concatenation turns the long into decimal text, e.g. 1024 becomes "1024"; the only
        // constructor always replaces the 0 default.
        params.put("group_id", new ParamValue(""+groupId, true));
        return params;
    }

}
