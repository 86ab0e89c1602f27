/*
 * Drives the verification-code step of password recovery for a screen that is both an
 * ErrorViewListener and a CountdownView. verifyCode stores the mobile number, shows loading and
 * dispatches the check to ForgetPasswordVerifyCallback, which reads this presenter's context, view
 * and mobile. startCountdown asks the screen for a 60-second resend countdown.
 */
package com.sybelio.teacher.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.MobileVerifyCodeApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.utils.PreferenceUtil;

import org.json.JSONObject;

public class ForgetPasswordVerifyPresenter extends BaseErrorPresenter {
    private static final int countdownSeconds = 60;

    Context context;

    ErrorViewListener view;

    private CountdownView registerView;
    String mobile;

    public ForgetPasswordVerifyPresenter(Context context) {
        this.context = context;
        view = (ErrorViewListener) context;
        // The context must implement both ErrorViewListener and CountdownView.
        registerView = (CountdownView) context;
        // Creating the presenter blanks any stored session key.
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "");
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {
    }

    public void verifyCode(JSONObject params) {
        mobile = params.optString("mobile");
        // The key is read as spelled here. optString yields "" for a missing key.
        String code = params.optString("vertifyCode");

        if (registerView != null) {
            registerView.showLoadingDialog();
        }
        TeacherApiDispatcher.dispatch(new MobileVerifyCodeApiParameter(mobile, code),
                new ForgetPasswordVerifyCallback(this, code));
    }

    public void startCountdown() {
        if (registerView != null) {
            registerView.startCountdown(countdownSeconds);
        }
    }
}
