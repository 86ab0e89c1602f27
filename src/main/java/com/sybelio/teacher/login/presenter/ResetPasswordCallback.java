/*
 * Handles the reply to the new-password request in password recovery. On success it shows a
 * confirmation, logs success and restarts at the login screen in a cleared task, finishing the
 * current activity. On failure it logs the failure and shows the server's message.
 */
package com.sybelio.teacher.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.login.TeacherLoginActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ResetPasswordCallback implements RequestCallback {

    final ResetPasswordPresenter presenter;

    ResetPasswordCallback(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The view check guards only the message. Logging and navigation still run when the view
        // is gone.
        if (this.presenter.view != null) {
            this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "密码修改成功");
        }

        StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                "enter_new_password_done_button_click", new String[] { "success" });

        Intent intent = new Intent(this.presenter.context, TeacherLoginActivity.class);

        // Starting login in a new, cleared task drops the recovery screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        this.presenter.context.startActivity(intent);

        ((Activity) this.presenter.context).finish();
    }

    @Override
    public void onError(int ecode, String emsg) {
        // The failure is logged even when no view remains to show it.
        StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                "enter_new_password_done_button_click", new String[] { "fail" });

        if (this.presenter.view != null) {
            this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, emsg);
        }
    }
}
