/*
 * Handles the reply to a bind-mobile request for one number. On success it masks the number into
 * the cached teacher info, updates and refreshes the presenter, toasts, and posts event 5009. On
 * error it turns the error type and message into text through NetworkErrorUtil and toasts that
 * text. Both paths hide the loading indicator first.
 */
package com.sybelio.teacher.personal.mobilepresenter;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;

class BindMobileCallback implements RequestCallback {

    final BindMobilePresenter presenter;
    final String mobile;

    BindMobileCallback(BindMobilePresenter presenter, String mobile) {
        this.presenter = presenter;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        presenter.view.hideLoading();
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        // The masking below needs a number of at least 11 characters: 12345678901 becomes
        // 123******01, and any characters after the eleventh are dropped.
        if (teacherInfo != null) {
            // keep only the first three and the last two digits visible
            teacherInfo.user_mobile = this.mobile.substring(0, 3) + "******" + this.mobile.substring(9, 11);
            // Keeps the presenter's copy in step, so refresh shows the masked number. When no
            // teacher info is cached, neither is updated.
            presenter.mobile = teacherInfo.user_mobile;
            presenter.refresh();
        }
        presenter.view.showToast("修改成功");
        // Posted whether or not teacher info was cached, so listeners for 5009 hear about every
        // successful bind.
        EventCenter.post(new EventCenter.Event(5009));
    }

    @Override
    public void onError(int errorType, String message) {
        presenter.view.hideLoading();
        // The presenter's context is needed to resolve the error text.
        String string = NetworkErrorUtil.getErrorMessage(presenter.context, errorType, message);
        presenter.view.showToast(string);
    }
}
