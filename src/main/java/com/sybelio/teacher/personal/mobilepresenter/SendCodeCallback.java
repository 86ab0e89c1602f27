/*
 * Handles the reply to a verification code request. On success it hides loading, toasts that the
 * code was sent and starts a 60 second countdown. On error it hides loading and toasts the text
 * NetworkErrorUtil builds from the error.
 */
package com.sybelio.teacher.personal.mobilepresenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;

class SendCodeCallback implements RequestCallback {

    final BindMobilePresenter presenter;

    SendCodeCallback(BindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        presenter.view.hideLoading();
        presenter.view.showToast("验证码已发送至手机");
        // The countdown length is passed here directly as 60.
        presenter.view.showCountdown(60);
    }

    @Override
    public void onError(int errorType, String message) {
        presenter.view.hideLoading();
        // The presenter's context is needed to resolve the error text.
        String string = NetworkErrorUtil.getErrorMessage(presenter.context, errorType, message);
        presenter.view.showToast(string);
    }
}
