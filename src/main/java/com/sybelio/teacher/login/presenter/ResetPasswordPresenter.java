/*
 * Sends the new password in the forgotten-password flow. handleIntent picks up the verification
 * code and phone number that ForgetPasswordVerifyCallback put into the intent. resetPassword
 * dispatches both with the new password, and ResetPasswordCallback handles the reply.
 */
package com.sybelio.teacher.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.ResetPasswordParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;

public class ResetPasswordPresenter extends BaseErrorPresenter {
    /**
     * These key names are shared with ForgetPasswordVerifyCallback, which writes the extras read
     * below.
     */
    public static String identifyCodeKey = "identify_code";
    public static String phoneNumberKey = "phone_number";

    Context context;

    ErrorViewListener view;

    private String phoneNumber;
    private String identifyCode;

    public ResetPasswordPresenter(Context context) {
        this.context = context;
        view = (ErrorViewListener) context;
    }

    @Override
    public void handleIntent(Intent intent) {
        // handleIntent must run before resetPassword, or both values are still null when the
        // request is built.
        this.identifyCode = intent.getStringExtra(identifyCodeKey);
        this.phoneNumber = intent.getStringExtra(phoneNumberKey);
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh() {
    }

    public void resetPassword(String password) {
        ResetPasswordParameterBuilder parameterBuilder = new ResetPasswordParameterBuilder(this.phoneNumber, this.identifyCode, password);

        RequestCallback callback = new ResetPasswordCallback(this);

        TeacherApiDispatcher.dispatch(parameterBuilder, callback);
    }
}
