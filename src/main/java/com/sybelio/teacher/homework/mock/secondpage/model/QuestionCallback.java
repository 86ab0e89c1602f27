/*
 * Turns a paper-questions response into state on QuestionModel. It refreshes the paper names,
 * detail URL and exam name, then rebuilds the question sections for the tab that was selected
 * before notifying the listener.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MockPaperQuestionsResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.MockPaperQuestionsBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;

import java.util.List;

class QuestionCallback implements RequestCallback {

    final QuestionModel model;
    final MockResultCallback listener;

    QuestionCallback(QuestionModel model, MockResultCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        if (response instanceof MockPaperQuestionsResponse) {

            // Cleared before the null checks, so a paper-questions response without papers leaves
            // no tab names from an earlier load.
            model.tabNames.clear();

            model.paperQuestions = ((MockPaperQuestionsResponse) response).getPaperQuestions();

            if (model.paperQuestions != null) {

                // If paperQuestions is null, detailUrl and examName keep their earlier values.
                model.detailUrl = model.paperQuestions.singleQuestionDetailUrl;

                model.examName = model.paperQuestions.newExamName;

                List<MockPaperQuestionsBean.NewExamPaperInfo> newExamPaperInfos = model.paperQuestions.newExamPaperInfos;
                if (newExamPaperInfos != null) {

                    MockPaperQuestionsBean.NewExamPaperInfo newExamPaperInfo;
                    for (int j = 0; j < newExamPaperInfos.size(); j++) {

                        newExamPaperInfo = newExamPaperInfos.get(j);

                        model.tabNames.add(newExamPaperInfo.paperName);
                    }

                    // Reuses the index chosen before the reload, so the same tab stays selected,
                    // and selectPaper clears the sections if that index is now out of range.
                    model.selectPaper(model.selectedIndex);
                }
            }

        }

        // onLoaded also runs when the response is of another type or has no paper data, so every
        // success reaches the listener.
        listener.onLoaded();
    }

    @Override
    public void onError(int code, String des) {

        listener.onError(code, des);
    }
}
