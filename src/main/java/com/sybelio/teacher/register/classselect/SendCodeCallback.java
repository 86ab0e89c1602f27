/*
 * Reports the result of a text or voice verification-code request back to RegisterPresenter.
 * Success starts the countdown and failure shows the message in the error view; neither runs when
 * the presenter's view is null.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * 手机验证码发送结果通知
 */
class SendCodeCallback implements RequestCallback {
    final RegisterPresenter presenter;

    SendCodeCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse data) {
        if (presenter.view == null) {
            return;
        }
        // 开始倒计时
        presenter.countdownView.startCountdown(RegisterPresenter.COUNTDOWN_SECONDS);
    }

    @Override
    public void onError(int errorCode, String message) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
    }
}
