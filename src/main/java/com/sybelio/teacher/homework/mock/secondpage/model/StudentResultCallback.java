/*
 * Fills StudentResultModel from a student-result response. It sets the exam name, the single flag,
 * a summary line of expected and actual takers and a styled score heading, then turns each student
 * record into a StudentListItem before calling onLoaded. Errors go to the listener unchanged, and
 * a null listener drops both outcomes.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MockStudentResultResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.MockStudentResultData;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.StudentListItem;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.JsonUtils;

import java.util.List;

class StudentResultCallback implements RequestCallback {

    final StudentResultModel model;
    final MockResultCallback listener;

    StudentResultCallback(StudentResultModel model, MockResultCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        if (response instanceof MockStudentResultResponse) {

            // The list is cleared in place, so a caller already holding model.items sees the new
            // rows.
            model.items.clear();

            MockStudentResultData studentResult = ((MockStudentResultResponse) response).getStudentResult();

            model.examName = studentResult.newExamName;
            model.single = studentResult.single;

            String singleStudentResultDetailUrl = studentResult.studentDetailUrl;

            // Gives for example "应考人数: 40  实考人数: 38".
            model.summaryText = "应考人数: " + studentResult.studentNum + "  实考人数: " + studentResult.joinNum;
            model.summarySpan = new SpannableString("成绩(" + studentResult.paperTotalScore + "分)");
            // The span starts at 3, the length of that three-character literal, which is just past
            // "成绩(". For a total of 150 the text "成绩(150分)" gets 13 dip size on "150分)".
            model.summarySpan.setSpan(new AbsoluteSizeSpan(13, true), "总成绩".length(),
                    model.summarySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            List<MockStudentResultData.MockStudentResultBean> studentList = studentResult.studentResultBeanList;

            if (studentList != null) {

                // Each record's parameters become a JSON string via the shared Gson, and a record
                // without parameters gets an empty string rather than the previous record's value.
                String parameter = "";
                for (MockStudentResultData.MockStudentResultBean studentResultBean : studentList) {

                    if (studentResultBean.parameters != null) {
                        parameter = JsonUtils.getGson().toJson(studentResultBean.parameters);
                    } else{
                        parameter = "";
                    }
                    // Every item gets the same detail URL from the response, and the flag passed
                    // is the negation of begin.
                    model.items.add(new StudentListItem(
                                    studentResultBean.userId,
                                    studentResultBean.userName,
                                    CommonUtils.formatDecimal(studentResultBean.score),
                                    studentResultBean.durationStr,
                                    studentResultBean.paperName,
                                    singleStudentResultDetailUrl,
                                    !studentResultBean.begin,
                                    parameter)
                    );
                }
            }

            // onLoaded is called only for a MockStudentResultResponse. A response of any other type
            // gets no callback.
            if (listener != null) {

                listener.onLoaded();
            }
        }
    }

    @Override
    public void onError(int code, String des) {

        if (listener != null) {

            listener.onError(code, des);
        }
    }
}
