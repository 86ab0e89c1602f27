/*
 * Collects a phone number, an SMS verification code and a password for a new teacher account,
 * checks them locally and sends a RegisterRequest through RequestManager with this activity as the
 * callback. The get-code button sends a GetCodeRequest with a separate GetCodeCallback. A
 * successful register response saves the session, updates the shared user info and moves on to
 * TeacherRegisterCompleteInfo, while a failure shows the server message. phoneNumber and password
 * are captured at click time and read back in the success callback. countdownTimer and
 * countdownSeconds hold the state of a resend countdown that setResendEnabled shows on the
 * get-code button.
 */
package com.sybelio.teacher.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.GetCodeRequest;
import com.sybelio.teacher.api.PhoneCheckRequest;
import com.sybelio.teacher.api.RegisterRequest;
import com.sybelio.teacher.api.RegisterResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.VerifyCodeRequest;
import com.sybelio.teacher.common.SessionManager;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherInputView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.Timer;

public class TeacherRegisterBaseInfoActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback,
        TeacherCommonHeaderView.HeaderListener {

    private TeacherInputView phoneInput;
    Handler resendHandler = new CountdownHandler(this);
    private TeacherInputView passwordInput;
    private TeacherInputView identifyInput;

    private Dialog loadingDialog;
    /**
     * Filled from the inputs when the register button is clicked and read again in
     * onRequestSuccess to save the session, so they hold what was submitted, not what is typed
     * now.
     */
    private String phoneNumber;
    private String password;
    private TextView actionButton; // 提交\注册按钮

    private static final int RESEND_INTERVAL_SECONDS = 60;
    /**
     * PHONE_LENGTH caps the phone field through an InputFilter and is the exact length the
     * get-code path demands; PASSWORD_MAX_LENGTH caps the password field the same way and bounds
     * the register check.
     */
    private static int PHONE_LENGTH = 11;
    private static int IDENTIFY_CODE_LENGTH = 6;
    private static int PASSWORD_MAX_LENGTH = 16;
    private TextView getIdentifyButton; // 获取验证码按钮
    TextView identifyTipView;
    TextView noticeView;

    /**
     * countdownTimer is the single live timer: startCountdown cancels and replaces it, and
     * onDestroy cancels it. countdownSeconds is the remaining count, which setResendEnabled
     * decrements before printing it.
     */
    private Timer countdownTimer;
    int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_register_baseinfo);
        initViews();
    }

    private void initViews() {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_base_info_head);
        headerView.setButtonVisibility(View.VISIBLE, View.INVISIBLE);
        headerView.setTitle(getResources()
                .getString(R.string.teacher_register_baseinfo_center_title));
        headerView.setTitleSize(20.0F);
        headerView.setHeaderListener(this);

        // Logged once per onCreate, so a recreated activity logs the page view again.
        StatisticsTracker.trackEvent("register", "page_add_phone_pwd");

        phoneInput = (TeacherInputView) findViewById(R.id.teacher_register_baseinfo_lp_phone);
        passwordInput = (TeacherInputView) findViewById(R.id.teacher_register_baseinfo_lp_password);
        identifyInput = (TeacherInputView) findViewById(R.id.teacher_register_baseinfo_etx_identify);

        phoneInput.getIconView().setBackgroundResource(R.drawable.teacher_phone_icon);
        phoneInput.getEditText().setHint(R.string.teacher_register_baseinfo_phone_num_tip);
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter stops typing past 11 digits, so the later length check only has to catch
        // shorter input.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(PHONE_LENGTH) };
        phoneInput.getEditText().setFilters(filters);

        passwordInput.getIconView().setBackgroundResource(R.drawable.teacher_password_icon);
        passwordInput.getEditText().setHint(R.string.teacher_register_baseinfo_password_tip);
        // Combining the text class with the password variation masks the typed characters.
        passwordInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Typed text is already capped at 16 characters, the same limit onClick checks.
        filters = new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_MAX_LENGTH) };
        passwordInput.getEditText().setFilters(filters);

        identifyInput.getIconView().setBackgroundResource(R.drawable.teacher_verify_code_icon);
        identifyInput.getEditText().setHint(R.string.teacher_register_baseinfo_identify_tip);
        identifyInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field takes up to 10 digits; onClick only checks that it is not empty before
        // passing it on in RegisterRequest.
        filters = new InputFilter[] { new InputFilter.LengthFilter(10) };
        identifyInput.getEditText().setFilters(filters);

        actionButton = (TextView) findViewById(R.id.teacher_register_baseinfo_btn_action);
        actionButton.setOnClickListener(this);
        getIdentifyButton = (TextView) findViewById(R.id.teacher_register_baseinfo_btn_get_identify);
        getIdentifyButton.setOnClickListener(this);

        // Built once and reused. It is shown before the register request and dismissed in both
        // request callbacks, so it must exist before any click can happen.
        loadingDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
    }

    @Override
    public void onClick(View v) {
        // Both buttons read the inputs fresh from their EditTexts on every click; any other view
        // id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.teacher_register_baseinfo_btn_get_identify:
                // 获取验证码
                phoneNumber = phoneInput.getEditText().getText().toString();
                // Requesting a code checks only emptiness and a length of 11. The register path
                // checks StringUtils.isPhoneNumber instead.
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtils.makeToast(R.string.teacher_register_baseinfo_phone_num_null_alert,
                            true).show();
                } else if (phoneNumber.length() != PHONE_LENGTH) {
                    ToastUtils.makeToast(R.string.teacher_register_baseinfo_phone_num_required_tip,
                            true).show();
                } else {
                    // The response goes to a separate GetCodeCallback built around this activity,
                    // not to this activity's own RequestCallback methods.
                    RequestManager.sendRequest(new GetCodeRequest(phoneNumber), new GetCodeCallback(
                            this));
                }
                break;
            case R.id.teacher_register_baseinfo_btn_action:
                // 注册
                phoneNumber = phoneInput.getEditText().getText().toString();
                String identifyCode = identifyInput.getEditText().getText().toString();
                password = passwordInput.getEditText().getText().toString();
                // Checks run in this order and stop at the first failure, so at most one toast
                // shows per click: empty phone, not a phone number by StringUtils.isPhoneNumber,
                // empty code, empty password, password longer than 16.
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtils.makeToast(R.string.teacher_register_baseinfo_phone_num_null_alert,
                            true).show();
                } else if (!StringUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.makeToast("您输入的不是手机号").show();
                } else if (StringUtils.isEmpty(identifyCode)) {
                    ToastUtils.makeToast(R.string.teacher_register_baseinfo_identify_null_alert,
                            true).show();
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtils.makeToast(R.string.teacher_register_baseinfo_password_null_alert,
                            true).show();
                } else if (password.length() > PASSWORD_MAX_LENGTH) {
                    ToastUtils.makeToast("请设置小于16位的密码", true).show();
                } else {
                    // Only this path shows the dialog, and it is shown before sending so that
                    // either callback can dismiss it.
                    loadingDialog.show();
                    // This activity is the callback, so the result arrives in onRequestSuccess or
                    // onRequestFailed below.
                    RequestManager.sendRequest(new RegisterRequest(phoneNumber, identifyCode,
                            password), TeacherRegisterBaseInfoActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends whatever is in the phone field now, through a local variable rather than the
     * phoneNumber field, with its own PhoneCheckCallback.
     */
    private void checkPhoneRegistered() {
        String phoneNumber = phoneInput.getEditText().getText().toString();
        RequestManager.sendRequest(new PhoneCheckRequest(phoneNumber), new PhoneCheckCallback(this));
    }

    /**
     * Reads both fields fresh and sends them together; nothing here validates them first.
     */
    private void verifyIdentifyCode() {
        String identifyCode = identifyInput.getEditText().getText().toString();
        String phoneNumber = phoneInput.getEditText().getText().toString();
        RequestManager.sendRequest(new VerifyCodeRequest(phoneNumber, identifyCode),
                new VerifyCodeCallback(this));
    }

    @Override
    public void onRequestSuccess(BaseResponse response) {
        // Callbacks that arrive while the activity is finishing are ignored. Only a
        // RegisterResponse goes further; any other response type just dismisses the dialog.
        if (!isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (response instanceof RegisterResponse) {
                RegisterResponse respData = (RegisterResponse) response;
                if (respData != null) {
                    // A success response without data counts as a failed registration: the user
                    // sees a retry toast and stays on this page.
                    if (respData.getData() == null) {
                        ToastUtils.makeToast("注册失败，请重新注册").show();
                        return;
                    }
                    ToastUtils.makeToast("注册成功").show();
                    // The user id becomes text by concatenation, e.g. an id of 1024 becomes
                    // "1024". The credentials saved are the ones captured at click time.
                    SessionManager.saveSession(phoneNumber, password, respData.getData()
                            .getUser_id() + "", respData.getData().getSession_key());
                    startActivity(new Intent(this, TeacherRegisterCompleteInfo.class));
                    StatisticsTracker.trackEvent("register", "register_success");
                    // finish() only marks the activity to close, so the lines after this block
                    // still run and update UserInfoManager.
                    this.finish();
                }
                // Reached only with non-null data, because the null case returned above. The token
                // comes from the response itself, not from its data.
                UserInfoManager.getInstance().setUserSession(respData.getData().getUser_id() + "",
                        respData.getToken());
                UserInfoManager.getInstance().getUserInfo().setUser_mobile(phoneNumber);
            }
        }
    }

    private void startCountdown(int countDown) {
        // Cancelling the previous timer first keeps only one countdown running.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = countDown;
        CountdownTask task = new CountdownTask(this);
        countdownTimer = new Timer();
        // The new task first runs one second after scheduling and then once every second.
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * Passing true restores the button as clickable with the resend label; passing false disables
     * it and shows the remaining seconds.
     */
    protected void setResendEnabled(boolean enabled) {
        if (enabled) {
            getIdentifyButton.setText("重新获取");
            getIdentifyButton.setClickable(true);
            getIdentifyButton.setEnabled(true);
        } else {
            // Pre-decrement: with countdownSeconds at 60, the label reads 59秒后重试 and the field is
            // left at 59, so each call with false counts down and displays in one step.
            getIdentifyButton.setText((--countdownSeconds) + "秒后重试");
            getIdentifyButton.setClickable(false);
            getIdentifyButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further timer tasks once the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onHeaderAction(int action) {
        // Only header action 0 is handled, and it closes this page; other actions are ignored.
        switch (action) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng 统计
        com.umeng.analytics.MobclickAgent.b(this);
        // JPushInterface is told of each resume here and each pause in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng 统计
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {
        // Uses the same finishing guard as the success path; the message from the failed request
        // is shown as is.
        if (!isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.makeToast(message).show();
        }
    }
}
