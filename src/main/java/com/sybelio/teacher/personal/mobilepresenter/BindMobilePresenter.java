/*
 * Presenter for binding a new mobile number. handleIntent reads the cached teacher number and
 * shows it; sendVerifyCode asks for a code, and bindMobile submits the number together with the
 * code. Each request first shows loading and passes itself to a callback in this package. That
 * callback hides loading and toasts the result, and after a successful bind it also stores a
 * masked number and calls refresh.
 */
package com.sybelio.teacher.personal.mobilepresenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.UserCodeImeiParameterBuilder;
import com.sybelio.teacher.api.VerifyCodeParameterBuilder;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.personal.callback.BindMobileView;

/**
 * 绑定手机号码页面presenter
 */
public class BindMobilePresenter extends BaseErrorPresenter {

    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * These fields are package-private because the request callbacks read context and view and
     * write mobile.
     */
    Context context;
    BindMobileView view;
    String mobile;

    public BindMobilePresenter(Context context) {
        this.context = context;
        // The context must implement BindMobileView, or the cast throws ClassCastException; view
        // is null only when the context is null.
        view = (BindMobileView)context;
    }

    @Override
    public void handleIntent(Intent intent) {
        // If no teacher info is cached, mobile keeps its current value, which is null at first,
        // and refresh still shows it.
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfo != null) {
            mobile = teacherInfo.user_mobile;
        }
        refresh();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {
        if (view != null) {
            view.showMobile(mobile);
        }
    }

    public void bindMobile(String mobile, String verifyCode) {
        if (view != null) {
            view.showLoading();
            // The unmasked number goes to the callback, which masks it only after the server
            // accepts the bind.
            TeacherApiDispatcher.dispatch(new VerifyCodeParameterBuilder(mobile, verifyCode), new BindMobileCallback(this, mobile));
        }
    }

    public void sendVerifyCode(String mobile) {
        if (view != null) {
            view.showLoading();
            // Loading stays visible until SendCodeCallback hides it on either success or error.
            TeacherApiDispatcher.dispatch(new UserCodeImeiParameterBuilder(mobile), new SendCodeCallback(this));
        }
    }
}
