/*
 * Response holder for an answer submission; parseRawData maps the raw JSON onto
 * OralProcessResultInfo with the shared Gson instance.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.bean.OralProcessResultInfo;
import com.sybelio.utils.JsonUtils;

public class OralQuestionAnswerApiResponseData extends YQZYApiResponseData{

    private OralProcessResultInfo mAnswerResult;
    
    public static OralQuestionAnswerApiResponseData parseRawData(String rawData) {
        OralQuestionAnswerApiResponseData responseData = new OralQuestionAnswerApiResponseData();
        try{
            OralProcessResultInfo answerResult = JsonUtils.getGson().fromJson(rawData, OralProcessResultInfo.class);
            responseData.setAnswerResult(answerResult);
            // Error code 0 is set only after Gson returns; a thrown exception is logged, leaves
            // the result unset and records 2002.
            responseData.setErrorCode(0);
        }catch (Exception e){
            e.printStackTrace();
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

    /**
     * Null when parsing threw, because the setter is never reached.
     */
    public OralProcessResultInfo getAnswerResult() {
        return mAnswerResult;
    }

    public void setAnswerResult(OralProcessResultInfo answerResult) {
        this.mAnswerResult = answerResult;
    }
    
}
