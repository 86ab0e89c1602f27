/*
 * Screen for binding a phone number. A click on get-code checks the phone and opens the picture
 * captcha screen, and when event 1087 reaches onEvent a 60-second countdown starts on a Timer. The
 * submit click checks the code and phone, shows the loading dialog and dispatches the bind request
 * with a response listener. Event registration in onCreate is paired with unregistration in
 * onDestroy. Analytics and push hooks are paired across onResume and onPause.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.VerifyCodeParameterBuilder;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 */
public class TeacherBindPhoneActivity extends MyBaseActivity implements View.OnClickListener, TeacherCommonHeaderView.HeaderClickListener {
    /**
     * 重试间隔时间，单位：秒
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private TeacherCommonHeaderView headerView; // 标题栏
    private RelativeLayout changePhoneLayout;
    private ClearEditText phoneEdit;// 输入手机号
    private ClearEditText verifyCodeEdit;// 输入验证码
    private String phone;
    private TextView getCodeButton;
    private Timer countdownTimer;
    /**
     * Seconds left in the countdown. Like handler and loadingDialog, it is package-private, so
     * classes in this package can reach it.
     */
    int countdownSeconds;

    Handler handler = new BindPhoneCountdownHandler(this);
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.teacher_activity_motify_phone);
        this.registerEvents();
        // Logs a statistics event with two fixed identifiers when the screen is created.
        StatisticsHelper.logWithArgs("m_TDOciuaR", "o_G2uIp0yc");
        initViews();
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_phone_title);
        changePhoneLayout = (RelativeLayout) findViewById(R.id.lin_change_phone);
        headerView.setTitle("绑定手机号");
        // Hides the change-phone section; the line3 view is hidden below as well.
        changePhoneLayout.setVisibility(View.GONE);
        headerView.setClickListener(this);
        findViewById(R.id.line3).setVisibility(View.GONE);
        phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);
        phoneEdit.setOnEditorActionListener(new BindPhoneEditorActionListener(this));
        phoneEdit.setHint("输入手机号，用于登录和找回密码");
        verifyCodeEdit = (ClearEditText) findViewById(R.id.edit_vertify_code);
        getCodeButton = (TextView) findViewById(R.id.get_vertify_code);
        findViewById(R.id.btn_commite).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Created once here and reused by every bind request.
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
    }

    /**
     * 标题栏点击事件
     */
    @Override
    public void onHeaderClick(int id) {
        // Only header id 0 is handled, and it closes the screen; other ids are ignored.
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commite:
                phone = this.phoneEdit.getText().toString();
                String verifyCode = this.verifyCodeEdit.getText().toString();
                // The code is checked before the phone, so if both are empty the user sees the
                // empty-code message first.
                if (StringUtils.isEmpty(verifyCode)) {
                    CustomToast.showToast("验证码为空").show();
                    return;
                }
                if (phone == null || phone.equals("")) {
                    CustomToast.showToast("手机号码为空").show();
                    return;
                }
                // The format check runs only after the empty check, so an empty phone gets its own
                // message.
                if (!PhoneNumberUtil.isMobileNumber(phone)) {
                    CustomToast.showToast("请输入正确手机号").show();
                    return;
                }
                requestBindPhone(phone, verifyCode);
                break;
            case R.id.get_vertify_code:
                // Saved to the field because openCaptchaPage reads the phone from there, not from
                // a parameter.
                phone = this.phoneEdit.getText().toString();
                if (phone == null || phone.equals("")) {
                    CustomToast.showToast("手机号码为空").show();
                    return;
                }
                if (!PhoneNumberUtil.isMobileNumber(phone)) {
                    CustomToast.showToast("请输入正确手机号").show();
                    return;
                }
                openCaptchaPage();
                break;
        }
    }

    /**
     * 打开图形验证码输入页面
     */
    private void openCaptchaPage() {
        Intent intent = new Intent(this, TeacherPictureCaptchaActivity.class);
        // The captcha screen gets the endpoint path for requesting a bind code, together with the
        // phone number.
        intent.putExtra("requestUrl", "v2/user/teacher/bindmobile/verifycode/get.vpage");
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    private void startCountdown(int seconds) {
        // Any running timer is cancelled first, so a repeated event cannot leave two timers
        // counting down the same counter.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        this.countdownSeconds = seconds;
        TimerTask timeTask = new BindPhoneTimerTask(this);
        countdownTimer = new Timer();
        // The first tick comes after one second, then one comes every second.
        countdownTimer.schedule(timeTask, 1000, 1000);
    }

    protected void updateCountdownView(boolean isTimeout) {
        // On timeout the button gets retry text and is clickable and enabled again. Otherwise it
        // stays disabled and shows the remaining seconds.
        if (isTimeout) {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setEnabled(true);
        } else {
            // Pre-decrement: starting from 60, the first update shows 59.
            getCodeButton.setText(--this.countdownSeconds + "秒后重试");
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
        }
    }

    private void requestBindPhone(String phone, String verifyCode) {
        // Shows the dialog only when it is not already up, so repeated submits do not call show
        // twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The response listener also receives the phone that was passed in here.
        TeacherApiDispatcher.dispatch(new VerifyCodeParameterBuilder(phone, verifyCode), new BindPhoneResponseListener(this, phone));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterEvents();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push session hooks, matched by the calls in onPause.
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
    public void onEvent(EventCenter.Event event) {
        // Only event 1087 is acted on, the one code registered in registerEvents.
        switch (event.code) {
            case 1087:
                // 收到事件 1087 后开始倒计时
                this.startCountdown(COUNTDOWN_SECONDS);
                break;
        }
    }

    private void registerEvents() {
        EventCenter.register(1087, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1087, this);
    }
}
