/*
 * Receives the batch process-result response for QuestionAnswerLoader.submitAnswer. It marks the
 * session ready and stores the answer result on the loader before reporting success. Both
 * callbacks call the listener without a null check, so the caller must pass one.
 */
package com.sybelio.library.oralcommunication.data;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.OralQuestionAnswerApiResponseData;
import com.sybelio.library.oralcommunication.api.YQZYApiListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.network.request.BaseResponse;

class QuestionAnswerCallback implements YQZYApiListener {
    final QuestionAnswerLoader owner;
    final ILoadDataListener listener;

    QuestionAnswerCallback(QuestionAnswerLoader owner, ILoadDataListener loadDataListener) {
        this.owner = owner;
        this.listener = loadDataListener;
    }

    @Override
    public void onApiCompleted(BaseResponse response) {
        // A response of any other type produces no callback, so the listener hears nothing and the
        // session is not marked ready.
        if (response instanceof OralQuestionAnswerApiResponseData) {
            OralSession.getInstance().setReady(true);
            OralQuestionAnswerApiResponseData questionAnswerApiResponseData = (OralQuestionAnswerApiResponseData) response;
            owner.resultInfo = questionAnswerApiResponseData.getAnswerResult();
            listener.success(YQZYReqType.ORAL_API_REQUEST_POST_BATCH_PROCESSRESULT);
        }
    }

    @Override
    public void onApiError(int code, String message) {
        listener.error(YQZYReqType.ORAL_API_REQUEST_POST_BATCH_PROCESSRESULT, code, message);
    }
}
