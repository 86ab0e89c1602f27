/*
 * Handles phone registration: register reads the form JSON, shows the loading dialog and
 * dispatches a register request with this presenter as the callback. On success, the mobile and
 * password remembered by register are saved with the returned user id and session key, the teacher
 * info is stored, and the screen moves to the complete-info activity and finishes.
 * Verification-code requests use SendCodeCallback, which starts the countdown once a request
 * succeeds. The host context must implement both ErrorViewListener and CountdownView, since the
 * constructor casts it to each.
 */
package com.sybelio.teacher.register.classselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.MyRegisterData;
import com.sybelio.teacher.api.RegisterParameterBuilder;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.UserCodeImeParameterBuilder;
import com.sybelio.teacher.api.UserCodeRequest;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.register.TeacherRegisterCompleteInfoActivity;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.PreferenceUtil;

import org.json.JSONObject;

public class RegisterPresenter extends BaseErrorPresenter implements RequestCallback {
    private Context context;
    private String mobile;
    private String password;
    ErrorViewListener view;
    CountdownView countdownView;
    /**
     * Countdown length in seconds, also used by SendCodeCallback.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    public RegisterPresenter(Context context) {
        this.context = context;
        this.view = (ErrorViewListener) context;
        this.countdownView = (CountdownView) context;
        // Overwrites the stored login session key each time this presenter is created.
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "");
    }

    @Override
    public void refresh() {

    }

    @Override
    public void init() {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (view == null) {
            return;
        }
        // Every response first puts the error view in the success state; the register branch may
        // then replace that with an error or success message.
        view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
        if (response instanceof MyRegisterData) {
            MyRegisterData resp = (MyRegisterData) response;
            if (resp != null) {
                // A response without a register item counts as a failed registration. With one,
                // the login data is saved before the next activity starts, so that activity can
                // use the new session.
                if (resp.getRegisterItem() == null) {
                    view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6ce8\u518c");
                } else {
                    view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "\u6ce8\u518c\u6210\u529f");
                    LoginManager.saveLoginData(mobile, password, resp.getRegisterItem().getUser_id() + "", resp.getRegisterItem().getSession_key());
                    Intent registerIntent = new Intent(context, TeacherRegisterCompleteInfoActivity.class);
                    context.startActivity(registerIntent);
                    ((Activity) context).finish();
                }
            }
            // Stores the raw response data under the new user id, then sets the cached teacher
            // info's mobile to the one captured when register sent the request.
            if (resp.getRegisterItem() != null) {
                TeacherInfoData.getInstance().insertOrReplace(resp.getRegisterItem().getUser_id() + "", resp.getData());
                TeacherInfo parentInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
                parentInfo.user_mobile = mobile;
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (view == null) {
            return;
        }
        view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, errorMsg);
    }

    public void register(JSONObject data) {
        // Mobile and password are kept in fields because onSuccess needs them later to save login
        // data; the verification and invitation codes are only sent.
        mobile = data.optString("mobile");
        String vertifyCode = data.optString("vertifyCode");
        password = data.optString("pwd");
        String oper_code = data.optString("invitor");
        if (countdownView != null) {
            countdownView.showLoadingDialog();
        }
        TeacherApiDispatcher.dispatch(new RegisterParameterBuilder(mobile, vertifyCode, password, oper_code), this);
    }

    public void openPromotionPage() {
        Intent talkWithCallIntent = new Intent();
        talkWithCallIntent.setClass(context, TeacherCommonWebViewActivity.class);
        talkWithCallIntent.putExtra("key_show_title", 0);
        talkWithCallIntent.putExtra("key_load_url", "view/mobile/parent/information/promotview?id=5c2f2baa168fc6a55fbf25e3");
        context.startActivity(talkWithCallIntent);
    }

    /**
     * 触发倒计时
     */
    public void startCountdown() {
        // Starts the countdown without any code request, whereas sendVerifyCode and sendVoiceCode
        // start it only after their request succeeds.
        countdownView.startCountdown(COUNTDOWN_SECONDS);
    }

    /**
     * 触发验证码请求
     */
    public void sendVerifyCode(String mobile) {
        // Text and voice code requests share SendCodeCallback, so both behave the same on success
        // and failure.
        TeacherApiDispatcher.dispatch(new UserCodeRequest(mobile), new SendCodeCallback(this));
    }

    /**
     * 触发语音验证码请求，成功后开始倒计时
     */
    public void sendVoiceCode(String mobile) {
        TeacherApiDispatcher.dispatch(new UserCodeImeParameterBuilder(mobile), new SendCodeCallback(this));
    }
}
