/*
 * Requests one student's exam detail through the API dispatcher and reports back through a
 * MockResultCallback. Before that, fill has turned the response into the score, the total score
 * and one group per part. The getters read what the last fill left, and results is the same list
 * each time.
 */
package com.sybelio.teacher.homework.mock.detail.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.MockStudentDetailResponse;
import com.sybelio.teacher.api.MockStudentExamParameterBuilder;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.MockStudentDetailResultBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.ResultGroup;
import com.sybelio.teacher.homework.mock.model.StudentDetailGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one student's mock exam detail and groups the questions by part. Oral questions and
 * knowledge questions get different cell backgrounds.
 */
public class StudentDetailModel {

    private float score;

    private int totalScore;

    private List<ResultGroup> results = new ArrayList<ResultGroup>();

    public void loadDetail(String clazzId, String examId, String studentId, final MockResultCallback listener) {
        TeacherApiDispatcher.dispatch(new MockStudentExamParameterBuilder(clazzId, examId, studentId), new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A success whose response is of another type still ends in onError, as
                // CODE_LOAD_DATA with a no-data message.
                if (response instanceof MockStudentDetailResponse) {
                    fill(((MockStudentDetailResponse) response).getStudentDetail());
                    listener.onLoaded();
                } else {
                    listener.onError(MockResultCallback.CODE_LOAD_DATA, "暂无数据");
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    void fill(MockStudentDetailResultBean detail) {
        results.clear();
        // A null detail resets both scores to 0, so values from an earlier student do not stay.
        if (detail == null) {
            score = 0;
            totalScore = 0;
            return;
        }
        score = detail.score;
        totalScore = detail.totalScore;
        // With no parts, the scores are kept but the group list stays empty.
        if (detail.resultBeenList == null) {
            return;
        }
        for (MockStudentDetailResultBean.MockResultBean theme : detail.resultBeenList) {
            ResultGroup group = new ResultGroup();
            group.description = theme.desc;
            // A part without questions still adds an empty group, so every part gets a group, in
            // order.
            if (theme.questionDetails != null) {
                for (MockStudentDetailResultBean.MockQuestionDetail question : theme.questionDetails) {
                    // Each sub-question becomes one cell, numbered by its own index and given its
                    // parent question's background. For example, an oral question with
                    // sub-questions 3 and 4, followed by a plain question 5, gives three cells,
                    // and the first two get the oral background.
                    int background = question.oral ? R.drawable.mock_student_detail_oral_item
                            : R.drawable.mock_student_detail_normal_item;
                    for (MockStudentDetailResultBean.MockSubQuestionDetail sub : question.details) {
                        group.items.add(new StudentDetailGridItem(sub.index, background));
                    }
                }
            }
            results.add(group);
        }
    }

    public float getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public List<ResultGroup> getResults() {
        return results;
    }
}
