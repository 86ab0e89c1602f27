/*
 * Handles one page of the exam list. It stores the off text, clears the model's list when the page
 * index is 0, and appends one display item per exam with styled text lines. A page with no exams
 * is reported as CODE_LOAD_DATA so the caller can stop loading more, and earlier items stay in
 * place.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MockExamListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.MockExamListBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.MockExamListItem;

class ExamListCallback implements RequestCallback {

    final ExamListModel model;

    final MockResultCallback callback;

    ExamListCallback(ExamListModel model, MockResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse instanceof MockExamListResponse) {
            model.lastMessage = ((MockExamListResponse) baseResponse).getOffText();
            MockExamListBean bean = ((MockExamListResponse) baseResponse).getExamList();
            // Index 0 is a fresh load, so old items are dropped; any later index appends to them.
            if (model.pageIndex == 0) {
                model.exams.clear();
            }
            if (bean.examBeanList.size() > 0) {
                for (MockExamListBean.MockExamBean examBean : bean.examBeanList) {
                    SpannableString str = new SpannableString(examBean.newExamName);
                    SpannableString st1 = new SpannableString("已考人数: " + examBean.jointNum + "  未考人数: " + examBean.unJointNum);
                    int l = st1.length();
                    String fl = "" + examBean.unJointNum;
                    // Colours only the not-yet-taken count at the end of the line. Example: joined
                    // 12 and not joined 3 give a 17-character line, so fl is "3" and the span
                    // covers 16 to 17.
                    int fi = l - fl.length();
                    st1.setSpan(new ForegroundColorSpan(0xFFFF6802), fi, l, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString st2 = new SpannableString("考试时间: " + examBean.startAt + "至" + examBean.stopAt);
                    model.exams.add(new MockExamListItem(examBean.newExamId, str,
                            st1, st2, examBean.banView, examBean.banReason));
                }
                callback.onLoaded();
            } else {
                callback.onError(MockResultCallback.CODE_LOAD_DATA, "没有更多数据");
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        callback.onError(i, s);
    }
}
