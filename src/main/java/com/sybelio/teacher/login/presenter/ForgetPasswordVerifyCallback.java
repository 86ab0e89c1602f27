/*
 * Handles the reply to the verification-code check in the forgotten-password flow. On success it
 * clears the error view and opens the confirm-password screen. That screen receives the checked
 * code and the presenter's stored mobile under the keys that ResetPasswordPresenter.handleIntent
 * reads back. On failure it shows the server message, and each outcome is logged as success or
 * fail.
 */
package com.sybelio.teacher.login.presenter;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.login.TeacherConfirmPasswordActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ForgetPasswordVerifyCallback implements RequestCallback {
    final ForgetPasswordVerifyPresenter presenter;
    final String verifyCode;

    ForgetPasswordVerifyCallback(ForgetPasswordVerifyPresenter presenter, String verifyCode) {
        this.presenter = presenter;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Everything, including navigation, is skipped once the view is gone.
        if (this.presenter.view != null) {
            this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");

            Intent intent = new Intent(this.presenter.context, TeacherConfirmPasswordActivity.class);

            intent.putExtra(ResetPasswordPresenter.identifyCodeKey, verifyCode);

            // mobile was set by verifyCode before dispatch, so it matches the number the code was
            // checked against.
            intent.putExtra(ResetPasswordPresenter.phoneNumberKey, presenter.mobile);
            this.presenter.context.startActivity(intent);

            StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                    "retrieve_password_next_button_click", new String[] { "success" });
        }
    }

    @Override
    public void onError(int ecode, String emsg) {
        // Shows the server's message in the error view.
        this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, emsg);
        StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                "retrieve_password_next_button_click", new String[] { "fail" });
    }
}
