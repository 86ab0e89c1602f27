/*
 * Receives the result of the answer request that QuestionLoader.answerQuestion starts. It stores
 * the returned question info on that loader and reports the outcome to an ILoadDataListener under
 * the post-answer request type. With a null listener both callbacks do nothing, and the owner's
 * questionInfo is not written either.
 */
package com.sybelio.library.oralcommunication.data;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.OralQuestionApiResponseData;
import com.sybelio.library.oralcommunication.api.YQZYApiListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.network.request.BaseResponse;

class AnswerCallback implements YQZYApiListener {
    final QuestionLoader owner;
    final ILoadDataListener listener;

    AnswerCallback(QuestionLoader owner, ILoadDataListener loadDataListener) {
        this.owner = owner;
        this.listener = loadDataListener;
    }

    @Override
    public void onApiCompleted(BaseResponse response) {
        // The owner's questionInfo changes only when a listener exists. Any response that is not
        // question data is reported as error code -1 and leaves the owner untouched.
        if (listener != null) {
            if (response instanceof OralQuestionApiResponseData) {
                OralQuestionApiResponseData questionApiResponseData = (OralQuestionApiResponseData) response;
                owner.questionInfo = questionApiResponseData.getQuestionInfo();

                listener.success(YQZYReqType.ORAL_API_REQUEST_POST_QUESTIONS_ANSWER);
            } else {
                listener.error(YQZYReqType.ORAL_API_REQUEST_POST_QUESTIONS_ANSWER, -1, "数据异常");
            }
        }
    }

    @Override
    public void onApiError(int code, String message) {
        // Errors are passed through with the server's code and message unchanged.
        if (listener != null) {
            listener.error(YQZYReqType.ORAL_API_REQUEST_POST_QUESTIONS_ANSWER, code, message);
        }
    }
}
