/*
 * Runs the SMS verification-code login screen. The get-code button checks the phone number and
 * then opens the picture-captcha screen with the request path and the phone number, instead of
 * requesting a code itself. When EventCenter delivers event 1087, the presenter's startCountdown
 * is called, and the presenter calls back into startCountdown(seconds) through CountdownView,
 * which starts a Timer that ticks once a second to drive the countdown on the button. The login
 * button checks both fields and passes a JSON body to VerifyCodeLoginPresenter. The event listener
 * is registered in onCreate and unregistered in onDestroy, where the timer is also cancelled.
 */
package com.sybelio.teacher.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.login.presenter.VerifyCodeLoginPresenter;
import com.sybelio.teacher.register.TeacherPictureCaptchaActivity;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherInputView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.StringUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherVertifyCodeLoginActivity extends MyBaseActivity implements View.OnClickListener, ErrorViewListener, CountdownView,
        TeacherCommonHeaderView.HeaderClickListener {
    private TeacherInputView phoneInput;
    private TextView loginButton, getVerifyCodeButton;
    /**
     * The phone field's LengthFilter(11) already blocks longer input, so the length check against
     * this value only rejects numbers that are too short.
     */
    private static int PHONE_NUMBER_LENGTH = 11;
    /**
     * Overwritten from the field on each click of either button.
     */
    private String phoneNumber;
    private Dialog loadingDialog;
    private VerifyCodeLoginPresenter verifyCodePresenter;
    /**
     * Countdown value; updateCountdownButton decrements it before it is shown on the button.
     */
    int countdownSeconds;
    private Timer countdownTimer;
    Handler handler = new VertifyCodeHandler(this);
    private TeacherInputView codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_vertify_code_login);
        // The listener is registered before verifyCodePresenter is assigned a few lines below, and
        // onEvent uses that presenter.
        registerEventListener();
        initViews();
        verifyCodePresenter = new VerifyCodeLoginPresenter(this);
        verifyCodePresenter.handleIntent(getIntent());
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "vertification_log_load", new String[0]);
    }


    private void initViews() {
        TeacherCommonHeaderView header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vertify_code_login_head);
        header.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
        header.setTitle(getResources().getString(R.string.teacher_login_vertify_code));
        header.setTitleSize(17f);
        header.setClickListener(this);
        header.setBackgroundColor(0xff2384ff);
        header.setLeftIcon(R.drawable.teacher_arrow_back_white);
        header.setCenterTextColor(Color.WHITE);

        phoneInput = (TeacherInputView) findViewById(R.id.teacher_vertify_code_login_phone_number);
        codeInput = (TeacherInputView) findViewById(R.id.teacher_vertify_code_login_input_code);

        phoneInput.getInputText().setHint(R.string.teacher_register_baseinfo_phone_num_tip);
        phoneInput.getInputText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeInput.getInputText().setHint(R.string.teacher_register_baseinfo_identify_tip);
        codeInput.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Codes are typed on a numeric keyboard and capped at 10 characters.
        codeInput.getInputText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        codeInput.setDividerVisibility(View.GONE);

        loginButton = (TextView) findViewById(R.id.teacher_vertify_code_login_go);
        loginButton.setOnClickListener(this);
        getVerifyCodeButton = (TextView) findViewById(R.id.teacher_vertify_code_login_get_vertify);
        getVerifyCodeButton.setOnClickListener(this);
        // Created once here and reused by showLoadingDialog and onErrorInfo, which relies on it being
        // non-null.
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "\u6b63\u5728\u53d1\u9001\u8bf7\u6c42...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_vertify_code_login_go:
                phoneNumber = phoneInput.getInputText().getText().toString();
                String code = codeInput.getInputText().getText().toString();
                // The checks run in order: empty phone, then format or length, then empty code;
                // the first failure shows a toast and nothing is sent. Example: "1380000" is not
                // empty but has 7 characters, so it stops at the second check.
                if (StringUtils.isEmpty(phoneNumber)) {
                    CustomToast.showResToast(R.string.teacher_register_baseinfo_phone_num_null_alert, true).show();
                } else if (!PhoneNumberUtil.isMobileNumber(phoneNumber) || phoneNumber.length() != PHONE_NUMBER_LENGTH) {
                    CustomToast.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7").show();
                } else if (StringUtils.isEmpty(code)) {
                    CustomToast.showResToast(R.string.teacher_register_baseinfo_identify_null_alert, true).show();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", phoneNumber);
                        jsonObject.put("vertifyCode", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The presenter gets the keys mobile and vertifyCode.
                    verifyCodePresenter.loginWithVerifyCode(jsonObject);
                }
                break;
            case R.id.teacher_vertify_code_login_get_vertify:
                StatisticsHelper.logWithArgs("m_DEUlH3Ki", "vertification_log_get_button_click", new String[0]);
                phoneNumber = phoneInput.getInputText().getText().toString();
                if (StringUtils.isEmpty(phoneNumber)) {
                    CustomToast.showResToast(R.string.teacher_register_baseinfo_phone_num_null_alert, true).show();
                } else if (!PhoneNumberUtil.isMobileNumber(phoneNumber) || phoneNumber.length() != PHONE_NUMBER_LENGTH) {
                    CustomToast.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7").show();
                } else {
                    // Only the captcha screen is opened here; the request path and the phone
                    // number travel as extras.
                    Intent intent = new Intent(this, TeacherPictureCaptchaActivity.class);
                    intent.putExtra("requestUrl", "v2/user/teacher/login/verifycode/get.vpage");
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * seconds becomes the countdown start. Any running timer is cancelled first, so only
     * one countdown ticks. A cancelled Timer cannot be rescheduled, so a new one is created.
     */
    @Override
    public void startCountdown(int seconds) {
        // A running timer is cancelled first, so a new countdown does not run alongside an old
        // one.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        this.countdownSeconds = seconds;
        VertifyCodeTimerTask task = new VertifyCodeTimerTask(this);
        countdownTimer = new Timer();
        // The first tick comes after one second and then one follows every second; Timer runs the
        // task on its own background thread, not the UI thread.
        countdownTimer.schedule(task, 1000L, 1000L);
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * finished=true restores the button; finished=false shows the next countdown value and blocks
     * taps.
     */
    protected void updateCountdownButton(boolean finished) {
        if (finished) {
            getVerifyCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");
            getVerifyCodeButton.setClickable(true);
            getVerifyCodeButton.setEnabled(true);
        } else {
            // The decrement happens before the text is built: after startCountdown(60), the first
            // tick shows 59.
            getVerifyCodeButton.setText(--countdownSeconds + "\u79d2\u540e\u91cd\u8bd5");
            getVerifyCodeButton.setClickable(false);
            getVerifyCodeButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the ticks once the screen is gone, and unregistering stops
        // EventCenter from calling into a destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        unregisterEventListener();
        super.onDestroy();
    }

    @Override
    public void onHeaderClick(int type) {
        switch (type) {
            case 0:
                // 退出
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorCode, String desc) {
        if (!isFinishing()) {
            // loadingDialog is created once in initViews, so it is set by the time an error is
            // reported.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            CustomToast.showToast(desc, 0).show();
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            // Event 1087, the code registered and unregistered below, is the only event handled;
            // it asks the presenter to start the countdown.
            case 1087:
                verifyCodePresenter.startCountdown();
                break;
        }
    }

    private void registerEventListener() {
        EventCenter.register(1087, this);
    }

    private void unregisterEventListener() {
        EventCenter.unregister(1087, this);
    }
}
