/*
 * Packages a vote request: a type id, a vote type and a group id, each put unchanged under
 * type_id, vote_type and ease_mob_group_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

public class VoteParameter implements ApiParameter{

    private String typeId;
    private String voteType;
    private String easeMobGroupId;
    
    /**
     * Arguments are stored in the order given with no null or empty checks, and buildParameter
     * reads them on each call.
     */
    public VoteParameter(String typeId,String voteType,String easeMobGroupId){
        this.typeId = typeId;
        this.voteType = voteType;
        this.easeMobGroupId = easeMobGroupId;
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("type_id", new ParamValue(typeId, true));
        params.put("vote_type", new ParamValue(voteType, true));
        params.put("ease_mob_group_id", new ParamValue(easeMobGroupId, true));
        return params;
    }

}
