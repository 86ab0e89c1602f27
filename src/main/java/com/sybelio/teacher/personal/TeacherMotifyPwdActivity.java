/*
 * Changes the login password after verification by a code, and sends the user to the phone screen
 * when no number is bound. initViews reads the teacher record from TeacherInfoData and finishes at
 * once if there is none. Otherwise it shows either the change-password layout or the bind layout,
 * depending on whether user_mobile is empty. The get-code tap and the validated submit each show
 * the loading dialog and dispatch a request keyed by the login_user_id preference, with
 * PwdSendCodeCallback or PwdChangeCallback given this activity. startCountdown, countdownHandler
 * and setCodeButtonEnabled share countdownSeconds to drive the get-code text.
 */
package com.sybelio.teacher.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ImeiUserCodeParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.VerifyCodeLoginParameterBuilder;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.Timer;

public class TeacherMotifyPwdActivity extends MyBaseActivity implements View.OnClickListener,
        TeacherCommonHeaderView.HeaderClickListener {

    static final int COUNTDOWN_SECONDS = 60;

    private TeacherCommonHeaderView headerView;
    private RelativeLayout bindLayout;
    private RelativeLayout changePwdLayout;
    /**
     * Package-private like countdownSeconds and startCountdown, so classes in this package can
     * reach it.
     */
    Dialog loadingDialog;
    private ClearEditText pwdEdit, rePwdEdit;
    private TextView phoneText;
    private ClearEditText codeEdit;
    private TextView getCodeText;
    private Timer countdownTimer;
    private String userMobile;
    int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_motify_pwd);
        initViews();
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_pwd_title);
        headerView.setTitle("修改密码");
        headerView.setClickListener(this);
        headerView.setSegmentLineVisible(true);
        bindLayout = (RelativeLayout) findViewById(R.id.lin_no_bind_layout);
        changePwdLayout = (RelativeLayout) findViewById(R.id.rel_motify_pwd_layout);
        pwdEdit = (ClearEditText) findViewById(R.id.edit_pwd);
        rePwdEdit = (ClearEditText) findViewById(R.id.edit_re_pwd);
        phoneText = (TextView) findViewById(R.id.edit_phone);
        codeEdit = (ClearEditText) findViewById(R.id.edit_vertify_code);
        getCodeText = (TextView) findViewById(R.id.get_vertify_code);
        findViewById(R.id.btn_commite).setOnClickListener(this);
        findViewById(R.id.btn_bind_commite).setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        getCodeText.setEnabled(true);
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        // With no teacher record the screen closes. finish only schedules the close, and nothing
        // after this branch runs in initViews.
        if (teacherInfo != null) {
            userMobile = teacherInfo.user_mobile;
            // A null or empty mobile shows the bind layout instead of the password form, and
            // phoneText is set either way.
            if (!StringUtils.isEmpty(userMobile)) {
                bindLayout.setVisibility(View.GONE);
                changePwdLayout.setVisibility(View.VISIBLE);
                phoneText.setText(userMobile);
            } else {
                bindLayout.setVisibility(View.VISIBLE);
                changePwdLayout.setVisibility(View.GONE);
                phoneText.setText(userMobile);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
            case 0: // back button
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vertify_code:
                requestVerifyCode();
                break;
            case R.id.btn_commite:
                // Checks run in the order code, password, repeat, match, length. The first failure
                // returns after its toast, so no request is sent.
                String code = codeEdit.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    CustomToast.showToast("验证码为空").show();
                    return;
                }
                String pwd = pwdEdit.getText().toString();
                String rePwd = rePwdEdit.getText().toString();
                if (StringUtils.isEmpty(pwd)) {
                    CustomToast.showResToast(R.string.teacher_forget_password_null_alert, true).show();
                    return;
                } else if (StringUtils.isEmpty(rePwd)) {
                    CustomToast.showResToast(R.string.teacher_forget_password_again_null_alert,true).show();
                    return;
                }
                if (!pwd.equals(rePwd)) {
                    CustomToast.showResToast(R.string.teacher_forget_password_not_same, true).show();
                    return;
                }
                // The limit is inclusive: a 16-character password passes and a 17-character one is
                // rejected. The only lower bound is being non-empty.
                if (pwd.length() > 16) {
                    CustomToast.showToast("请设置小于16位的密码", true).show();
                    return;
                }
                requestChangePassword(code, pwd);
                break;
            case R.id.btn_bind_commite:
                // Finishing here means backing out of the phone screen does not return to this
                // one, and the next visit rereads the teacher record in initViews.
                startActivity(new Intent(this, TeacherMotifyPhoneActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void requestVerifyCode() {
        // The isShowing check avoids calling show on a dialog that is already visible, for example
        // after a second tap.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // A missing preference yields an empty user id, which is still sent.
        String userId = PreferenceUtil.getString("shared_preferences_set",
                "login_user_id", "");
        ImeiUserCodeParameterBuilder verifyCodeRequest
                = new ImeiUserCodeParameterBuilder(userId);
        TeacherApiDispatcher.dispatch(verifyCodeRequest, new PwdSendCodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown stops with the screen
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    void startCountdown(int seconds) {
        // Replaces any running countdown: the old Timer is cancelled, and a new one is made
        // because a cancelled Timer accepts no new tasks. Ticks start one second later and repeat
        // each second.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = seconds;
        CodeCountdownTask countdownTask = new CodeCountdownTask(countdownHandler, seconds);
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
    }

    /**
     * Built at construction. The supplier reads countdownSeconds at each call, so the next tick
     * sees the reset from startCountdown.
     */
    Handler countdownHandler = new CodeCountdownHandler(() -> countdownSeconds, this::setCodeButtonEnabled);

    protected void setCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            getCodeText.setText("重新获取");
            getCodeText.setClickable(true);
            getCodeText.setEnabled(true);
        } else {
            // Decrements before it shows: startCountdown(60) followed by one disabled call shows
            // 59.
            getCodeText.setText(--countdownSeconds + "秒后重试");
            getCodeText.setClickable(false);
            getCodeText.setEnabled(false);
        }
    }

    /**
     * 发送修改密码的请求
     */
    private void requestChangePassword(String code, String pwd) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Uses the same stored user id as the code request, together with the typed code and the
        // new password.
        String userId = PreferenceUtil.getString("shared_preferences_set",
                "login_user_id", "");
        VerifyCodeLoginParameterBuilder changePwdRequest = new VerifyCodeLoginParameterBuilder(
                userId, code, pwd);
        TeacherApiDispatcher.dispatch(changePwdRequest, new PwdChangeCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause calls in onPause for Umeng analytics and JPush.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
