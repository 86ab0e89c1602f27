/*
 * Request parameters for fetching one question: homework id, config type, learning type and
 * student id come from OralSession when buildParameter runs, and the stone id comes from the
 * constructor.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class OralQuestionApiParameter implements ApiParameter {
    
    private String mStoneId = "";
    
    public OralQuestionApiParameter(String stoneId) {
        mStoneId = stoneId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        // Session values are read at build time, so the request carries whatever OralSession holds
        // at that moment; the keys and sources match OralAnswerApiParameter.
        requestParams.put("homework_id", new RequestParams.ParamValue(OralSession.getInstance().getSessionId(), true));
        requestParams.put("objective_config_type", new RequestParams.ParamValue(OralSession.getInstance().getObjectiveConfigType(), true));
        requestParams.put("stone_id", new RequestParams.ParamValue(mStoneId, true));
        requestParams.put("learning_type", new RequestParams.ParamValue(OralSession.getInstance().getLearningType(), true));
        requestParams.put("sid", new RequestParams.ParamValue(OralSession.getInstance().getStudentId(), true));
        
        return requestParams;
    }

}
