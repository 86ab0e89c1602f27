/*
 * Loads the question for the session's current stone and can also post an answer for it. The class
 * is its own listener for the question request, while AnswerCallback handles the answer request.
 * The constructor takes a one-time copy of the stone's type, id and flags, so later changes to the
 * current stone are not picked up. The user role picks the request: "Student" asks by the copied
 * stone id, "Teacher" sends a question-only request, and any other role sends nothing and never
 * calls the listener. Responses to both requests land in questionInfo.
 */
package com.sybelio.library.oralcommunication.data;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.OralAnswerApiParameter;
import com.sybelio.library.oralcommunication.api.OralJustQuestionApiParameter;
import com.sybelio.library.oralcommunication.api.OralQuestionApiParameter;
import com.sybelio.library.oralcommunication.api.OralQuestionApiResponseData;
import com.sybelio.library.oralcommunication.api.YQZYApiListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.api.YQZYRequestFactory;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;

public class QuestionLoader implements YQZYApiListener {

    private boolean finished = false;
    private boolean tagFinished = false;
    private boolean tagOpen = false;
    private boolean interactiveProcess = false;

    private String stoneType;
    private String stoneId;
    /**
     * Package-private so AnswerCallback can overwrite it with the answer response.
     */
    String questionInfo;

    private ILoadDataListener listener;

    public QuestionLoader() {
        // Without a current stone every field keeps its default, with stoneType and stoneId null
        // and all flags false.
        Stone stone = OralSession.getInstance().getCurrentStone();
        if (stone != null) {
            stoneType = stone.stone_type;
            stoneId = stone.stone_id;
            finished = stone.is_finished;
            tagFinished = stone.isTagFinish;
            tagOpen = stone.isTagOpen;
            interactiveProcess = stone.isInteractiveProcess;
        }
    }

    public void loadQuestion(ILoadDataListener loadDataListener) {
        // The listener is stored before the request, because onApiCompleted and onApiError read it
        // later. A null listener makes both of them ignore the response entirely.
        this.listener = loadDataListener;
        if (StringUtils.isEqual(OralSession.getInstance().getUserRole(), "Student")) {
            YQZYRequestFactory.request(new OralQuestionApiParameter(stoneId), this);
        } else if (StringUtils.isEqual(OralSession.getInstance().getUserRole(), "Teacher")) {
            // Unlike the student branch, this re-reads the current stone instead of using the
            // stoneId copy, so a current stone must exist at call time.
            YQZYRequestFactory.request(new OralJustQuestionApiParameter(OralSession.getInstance().getCurrentStone().stone_id), this);
        }
    }

    @Override
    public void onApiCompleted(BaseResponse response) {
        if (listener != null) {
            // Anything other than question data is reported as error code -1 and leaves
            // questionInfo unchanged.
            if (response instanceof OralQuestionApiResponseData) {
                OralQuestionApiResponseData questionApiResponseData = (OralQuestionApiResponseData) response;
                questionInfo = questionApiResponseData.getQuestionInfo();

                listener.success(YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS);
            } else {
                listener.error(YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS, -1, "数据异常");
            }
        }
    }

    @Override
    public void onApiError(int code, String message) {
        if (listener != null) {
            System.out.println("onApiError------>"+code+"===="+message);
            listener.error(YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS, code, message);
        }
    }

    /**
     * AnswerCallback also writes questionInfo, so getQuestionInfo returns whichever request
     * completed last.
     */
    public void answerQuestion(ILoadDataListener loadDataListener) {
        // Uses the stoneId copy. Its outcome reaches the given listener under the post-answer
        // request type, not the question type.
        YQZYRequestFactory.request(new OralAnswerApiParameter(stoneId), new AnswerCallback(this, loadDataListener));
    }

    public String getStoneType() {
        return stoneType;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isTagFinished() {
        return tagFinished;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public boolean isInteractiveProcess() {
        return interactiveProcess;
    }
}
