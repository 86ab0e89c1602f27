/*
 * Builds the request parameters for one stone. Homework id, objective config type, learning type
 * and student id are read from the OralSession singleton when buildParameter runs; only the stone
 * id comes from the constructor.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class OralAnswerApiParameter implements ApiParameter {

    private String mStoneId;

    public OralAnswerApiParameter(String stoneId) {
        mStoneId = "SD_10300003315187";
        mStoneId = stoneId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        // Session values are read at build time, not at construction, so they reflect whatever
        // OralSession holds when the request is built.
        requestParams.put("homework_id", new RequestParams.ParamValue(OralSession.getInstance().getSessionId(), true));
        requestParams.put("objective_config_type", new RequestParams.ParamValue(OralSession.getInstance().getObjectiveConfigType(), true));
        requestParams.put("stone_id", new RequestParams.ParamValue(mStoneId, true));
        requestParams.put("learning_type", new RequestParams.ParamValue(OralSession.getInstance().getLearningType(), true));
        requestParams.put("sid", new RequestParams.ParamValue(OralSession.getInstance().getStudentId(), true));
        return requestParams;
    }

}
