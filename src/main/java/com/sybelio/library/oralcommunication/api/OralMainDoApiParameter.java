/*
 * Request parameters for the main homework call; all four values come from the constructor rather
 * than from OralSession.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class OralMainDoApiParameter implements ApiParameter {

    private String mHomeworkId;
    
    /**
     * The only constructor always overwrites these defaults, so a null argument replaces a default
     * with null.
     */
    private String mConfigType = "ORAL_COMMUNICATION";
    
    private String mLearningType = "homework";
    
    private String mSid;

    public OralMainDoApiParameter(String homeworkId, String configType, String learningType, String sid) {
        mHomeworkId = homeworkId;
        mConfigType = configType;
        mLearningType = learningType;
        mSid = sid;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        // These snake_case keys are the same ones OralQuestionApiParameter fills from the session.
        requestParams.put("homework_id", new RequestParams.ParamValue(mHomeworkId, true));
        requestParams.put("objective_config_type", new RequestParams.ParamValue(mConfigType, true));
        requestParams.put("learning_type", new RequestParams.ParamValue(mLearningType, true));
        requestParams.put("sid", new RequestParams.ParamValue(mSid, true));
        return requestParams;
    }

}
