/*
 * Logs a teacher in with a mobile number and a verification code, for a screen that is both an
 * ErrorViewListener and a CountdownView. loginWithVerifyCode records the mobile, shows loading and
 * dispatches the login with this presenter as the callback. onSuccess wipes per-user cached
 * preferences when the mobile differs from the stored account, and sends a teacher without a bound
 * phone to phone binding. Otherwise it saves the login and, when school data is complete, hands a
 * subject request to VerifyCodeLoginCallback, or else opens profile completion. startCountdown
 * drives the 60-second resend timer.
 */
package com.sybelio.teacher.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.MobileCodeParameterBuilder;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubjectParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherInfoResponse;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.register.TeacherBindPhoneActivity;
import com.sybelio.teacher.register.TeacherRegisterCompleteInfoActivity;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class VerifyCodeLoginPresenter extends BaseErrorPresenter implements RequestCallback {

    private static final int countdownSeconds = 60;

    Context context;

    ErrorViewListener view;

    private CountdownView registerView;
    private String mobile;

    public VerifyCodeLoginPresenter(Context context) {
        this.context = context;
        view = (ErrorViewListener) context;
        // The context must implement both ErrorViewListener and CountdownView.
        registerView = (CountdownView) context;
        // Creating the presenter blanks any stored session key before a new login.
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

    @Override
    public void onSuccess(BaseResponse response) {
        // Success is signalled before the response is examined, so a missing teacher record is
        // reported as an error right afterwards.
        if (this.view != null) {
            this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
            if (response instanceof TeacherInfoResponse) {
                TeacherInfoResponse obj = (TeacherInfoResponse) response;
                String preName = PreferenceUtil.getString("shared_preferences_set",
                        "shared_preferences_login_account", null);

                // mobile was set by loginWithVerifyCode. For example, stored account 1001 and
                // mobile 1002 triggers the wipe, while an empty stored account skips it.
                if (!StringUtils.isEmpty(preName) && !mobile.equals(preName)) {
                    LoginManager.clearCache();

                    String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
                    PreferenceUtil.remove("shared_preferences_set", "user_info_" + userId);
                    PreferenceUtil.putLong("shared_preferences_set", "msg_last_time", 0L);
                    PreferenceUtil.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
                }

                // Because of the instanceof check, obj is never null here, so only missing teacher
                // info leads to the failure message.
                if ((obj == null) || (obj != null && obj.getTeacherInfo() == null)) {
                    this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "登录失败");
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                            "vertification_log_button_click", new String[] { "fail" });
                } else {
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                            "vertification_log_button_click",
                            new String[] { "success" });
                    // 判断是否绑定手机号
                    boolean mustBindPhone = StringUtils.isEmpty(obj.getTeacherInfo().user_mobile);

                    // On this path nothing is saved before opening phone binding, unlike the
                    // password login.
                    if (mustBindPhone) {
                        Intent intent = new Intent(this.context, TeacherBindPhoneActivity.class);

                        this.context.startActivity(intent);
                    } else {
                        TeacherInfo mNewTeacherInfo = obj.getTeacherInfo();

                        // A code login has no password, so an empty one is saved along with the
                        // mobile as the account.
                        LoginManager.saveLoginData(mobile, "", mNewTeacherInfo.user_id + "",
                                mNewTeacherInfo.session_key);

                        TeacherInfoData.getInstance().insertOrReplace(mNewTeacherInfo.user_id + "",
                                mNewTeacherInfo.rawData);

                        String ktwelve = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
                        long schoolId = TeacherInfoData.getInstance().getTeacherInfoItem().school_id;

                        // This requires both a non-empty ktwelve and a non-zero school id.
                        // Otherwise profile completion opens and this activity finishes.
                        if (!StringUtils.isEmpty(ktwelve) && schoolId != 0L) {
                            TeacherApiDispatcher.dispatch(new SubjectParameter(""), new VerifyCodeLoginCallback(this));
                        } else {
                            Intent intent = new Intent(this.context, TeacherRegisterCompleteInfoActivity.class);
                            this.context.startActivity(intent);
                            ((Activity) this.context).finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(int ecode, String emsg) {
        // Every request error is logged as a failed code-login click.
        StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                "vertification_log_button_click", new String[] { "fail" });
        if (this.view != null) {
            this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, emsg);
        }
    }

    // 通过验证码登录
    public void loginWithVerifyCode(JSONObject params) {
        // Missing keys become "", and the request is sent without further checks.
        mobile = params.optString("mobile");
        String code = params.optString("vertifyCode");
        if (registerView != null) {
            registerView.showLoadingDialog();
        }

        TeacherApiDispatcher.dispatch(new MobileCodeParameterBuilder(mobile, code), this);
    }

    public void startCountdown() {
        if (registerView != null) {
            // This is a no-op if the screen is not a CountdownView.
            registerView.startCountdown(countdownSeconds);
        }
    }
}
