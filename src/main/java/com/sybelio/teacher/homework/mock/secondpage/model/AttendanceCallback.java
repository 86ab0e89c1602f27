/*
 * Handles the network result of an attendance request on behalf of AttendanceModel, writing
 * straight into the model's package-private lists and titles so the model's getters return the new
 * data. Errors pass through to the listener unchanged.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import android.text.SpannableString;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MockAttendanceResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;

/**
 * Copies an attendance response into the model and builds the three titles. Callers read the
 * results from the model after listener.onLoaded.
 */
class AttendanceCallback implements RequestCallback {

    final AttendanceModel model;
    final MockResultCallback listener;

    AttendanceCallback(AttendanceModel model, MockResultCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        if (response instanceof MockAttendanceResponse) {

            // The old lists are emptied before being replaced, so a caller still holding a list
            // from an earlier load sees it empty rather than stale.
            model.titles.clear();
            model.unSubmitStudents.clear();
            model.submitStudents.clear();
            model.unJoinStudents.clear();

            MockAttendanceBean attendanceBean = ((MockAttendanceResponse) response).getAttendanceBean();

            // The model now holds the bean's own list objects, since only references are assigned,
            // and the titles below count these lists.
            model.unSubmitStudents = attendanceBean.unSubmitStudents;
            model.submitStudents = attendanceBean.submitStudents;
            model.unJoinStudents = attendanceBean.unJoinStudents;

            String submitStr = "已交卷" + model.submitStudents.size() + "人";
            String unSubmitStr = "未交卷" + model.unSubmitStudents.size() + "人";
            String unJoinStr = "未考试" + model.unJoinStudents.size() + "人";

            SpannableString submitStrSpan = new SpannableString(submitStr);
            // Only the count and unit are resized: with a prefix of length 3, "已交卷12人" gets the
            // span over indexes 3 to 6, covering "12人".
            model.applySizeSpan(submitStrSpan, "已交卷".length(), submitStrSpan.length());
            // Titles are appended in the order submitted, not submitted, not taken, so list
            // positions 0 to 2 follow that order.
            model.titles.add(submitStrSpan);

            SpannableString unSubmitStrSpan = new SpannableString(unSubmitStr);
            model.applySizeSpan(unSubmitStrSpan, "未交卷".length(), unSubmitStrSpan.length());
            model.titles.add(unSubmitStrSpan);

            SpannableString unJoinStrSpan = new SpannableString(unJoinStr);
            model.applySizeSpan(unJoinStrSpan, "未考试".length(), unJoinStrSpan.length());
            model.titles.add(unJoinStrSpan);

            // Success is reported through onLoaded. A response of any other type gets no callback
            // at all.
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
