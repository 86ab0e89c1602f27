/*
 * Both callbacks first check whether the activity is finishing and stop if it is, so a late answer
 * neither toasts nor reloads on a closing screen. On success it toasts and calls loadGoalSummary.
 * On error, NetworkErrorUtil turns the code and message into the text shown.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.ToastUtil;

/**
 * Answer to the "领取奖励" request: once the points are taken the summary is loaded again, so the
 * awards block shows what is left; a failure only shows its message.
 */
class AwardsGetCallback implements RequestCallback {
    final JuniorTeacherClazzGoalSummaryActivity activity;

    AwardsGetCallback(JuniorTeacherClazzGoalSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.makeText("领取成功", Toast.LENGTH_SHORT).show();
        // Reloads the whole summary instead of changing the awards block locally.
        activity.loadGoalSummary();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.makeText(NetworkErrorUtil.getErrorMessage(activity, errorCode, errorMsg), Toast.LENGTH_SHORT).show();
    }
}
