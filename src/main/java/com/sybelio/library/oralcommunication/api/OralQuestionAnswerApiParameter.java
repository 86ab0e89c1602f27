/*
 * Request parameters for posting an answer: the student id is read from OralSession at build time,
 * and the answer string comes from the constructor.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class OralQuestionAnswerApiParameter implements ApiParameter {
    
    private String mAnswer;
    
    public OralQuestionAnswerApiParameter(String answer) {
        mAnswer = answer;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sid", new RequestParams.ParamValue(OralSession.getInstance().getStudentId(), true));
        // The answer string is sent as given under homework_result_data, with no formatting done
        // here.
        requestParams.put("homework_result_data", new RequestParams.ParamValue(mAnswer, true));
        return requestParams;
    }
    
}
