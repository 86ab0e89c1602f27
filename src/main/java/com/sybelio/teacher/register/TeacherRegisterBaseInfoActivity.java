/*
 * Collects a teacher's phone number, SMS or voice verification code, password and optional
 * invitation code, and hands them to RegisterPresenter as one JSON object when the action button
 * is tapped. Tapping the get-code button validates the phone and opens
 * TeacherPictureCaptchaActivity; the resend countdown starts only when event 1087 arrives.
 * startCountdown runs a one-second java.util.Timer whose task is built with this activity, and
 * refreshGetIdentifyButton shows each tick on both code buttons and, after a voice request, on the
 * voice dialog. The timer field doubles as the "already counting" guard, so it is nulled when a
 * countdown finishes and cancelled in onDestroy along with the event registration.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.teacher.register.classselect.RegisterPresenter;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherInputView;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherRegisterBaseInfoActivity extends MyBaseActivity implements View.OnClickListener, ErrorViewListener, CountdownView,
        TeacherCommonHeaderView.HeaderClickListener {

    /**
     * Used both as the LengthFilter cap on the phone field and as the exact length the voice-code
     * path requires.
     */
    private static int phoneMaxLength = 11;

    /**
     * Caps the password field through its LengthFilter and bounds the length check before
     * registering.
     */
    private static int passwordMaxLength = 16;

    /**
     * Set on every voice-button tap, even one that fails validation; refreshGetIdentifyButton
     * mirrors the countdown onto voiceDialog only while this is true.
     */
    boolean voiceRequested = false;

    /**
     * True from startCountdown until refreshGetIdentifyButton(true) ends the countdown.
     */
    boolean countingDown = false;

    // -------timer----------//
    private Timer countdownTimer;

    /**
     * Decremented before each displayed tick, so startCountdown(60) shows "59秒后重试" on the first
     * tick, one second after scheduling.
     */
    int countdownSeconds;

    /**
     * Built in the constructor around a callback that holds this activity.
     */
    Handler handler;

    // --------input---------//
    ScrollView scrollView;
    /* 电话 */
    ClearEditText phoneInput;
    /* 验证码 */
    ClearEditText identifyInput;
    /* 密码 */
    ClearEditText passwordInput;
    /* 邀请码 */
    private ClearEditText invitorInput;

    private Dialog loadingDialog;

    TextView actionButton;
    TextView getIdentifyButton;
    private TextView voiceVerifyButton;

    String phone;
    private String password;

    RegisterPresenter presenter;

    CountdownDialog voiceDialog;

    /**
     * Handler(Callback) binds to the Looper of the thread constructing the activity, which the
     * framework runs on the main thread.
     */
    public TeacherRegisterBaseInfoActivity() {
        handler = new Handler(new RegisterBaseInfoCountdownCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_register_baseinfo);
        // Views are assigned before the presenter, which receives this activity, is created and
        // given the launch intent.
        initViews();
        presenter = new RegisterPresenter(this);
        presenter.handleIntent(getIntent());

        // Paired with unregisterEvents in onDestroy, so event 1087 reaches this instance only
        // while it is alive.
        registerEvents();

        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "new_teacher_reg_load");
    }

    private void initViews() {

        // 头部
        TeacherCommonHeaderView head = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_base_info_head);
        head.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
        head.setTitle(getResources().getString(R.string.teacher_register_baseinfo_center_title));
        head.setTitleSize(17.0f);
        head.setClickListener(this);
        head.setLeftIcon(R.drawable.teacher_arrow_back_white);
        head.setBackgroundColor(0xff2384ff);
        head.setCenterTextColor(0xffffffff);

        // Each TeacherInputView wraps a ClearEditText; the fields keep only the inner editor,
        // except the code row, which also hides its divider.
        phoneInput = ((TeacherInputView) findViewById(R.id.teacher_register_baseinfo_lp_phone)).getInputText();
        passwordInput = ((TeacherInputView) findViewById(R.id.teacher_register_baseinfo_lp_password)).getInputText();
        identifyInput = ((TeacherInputView) findViewById(R.id.teacher_register_baseinfo_etx_identify)).getInputText();
        TeacherInputView teacherInputView = ((TeacherInputView) findViewById(R.id.teacher_register_baseinfo_etx_identify));
        teacherInputView.setDividerVisibility(View.GONE);
        invitorInput = ((TeacherInputView) findViewById(R.id.teacher_register_baseinfo_invitor_id)).getInputText();
        phoneInput.setHint(R.string.teacher_register_baseinfo_phone_num_tip);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setFilters(new InputFilter[] { new LengthFilter(phoneMaxLength) });
        passwordInput.setHint(R.string.teacher_register_baseinfo_password_tip);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setFilters(new InputFilter[] { new LengthFilter(passwordMaxLength) });

        identifyInput.setHint(R.string.teacher_register_baseinfo_identify_tip);
        identifyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits verification codes to 10 digits.
        identifyInput.setFilters(new InputFilter[] { new LengthFilter(10) });
        // The phone field has its own watcher type, while the password and code fields each get a
        // separate RegisterIdentifyInputWatcher.
        phoneInput.addTextChangedListener(new RegisterInputWatcher(this));
        passwordInput.addTextChangedListener(new RegisterIdentifyInputWatcher(this));
        identifyInput.addTextChangedListener(new RegisterIdentifyInputWatcher(this));
        // 邀请码
        invitorInput.setHint(R.string.teacher_register_baseinfo_invitor_number);
        invitorInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The invitation code is optional and is not validated before registering; it is just
        // limited to 11 digits.
        invitorInput.setFilters(new InputFilter[] { new LengthFilter(11) });

        actionButton = (TextView) findViewById(R.id.teacher_register_baseinfo_btn_action);
        actionButton.setOnClickListener(this);
        getIdentifyButton = (TextView) findViewById(R.id.teacher_register_baseinfo_btn_get_identify);
        getIdentifyButton.setOnClickListener(this);
        voiceVerifyButton = (TextView) findViewById(R.id.teacher_register_baseinfo_voice_vertify_code);
        voiceVerifyButton.setOnClickListener(this);

        // Created once and reused by showLoadingDialog and onErrorInfo, which both assume it is
        // non-null after initViews.
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");

        // 显示协议
        TextView showProtocolView = (TextView) findViewById(R.id.teacher_register_baseinfo_show_protocol);
        // The span starts at index 11, the "《" after the 11 characters "点击下一步即代表您同意", so only
        // "《用户服务协议》" is colored.
        SpannableString s = new SpannableString("点击下一步即代表您同意《用户服务协议》");
        s.setSpan(new ForegroundColorSpan(0xff2384ff), 11, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        showProtocolView.setText(s);
        showProtocolView.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.teacher_register_scroll_view);
        SoftKeyBoardSatusView view = (SoftKeyBoardSatusView) findViewById(R.id.teacher_register_listen_view);
        // The keyboard listener is given the activity, which owns scrollView.
        view.setKeyboardListener(new SoftKeyboardListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are ignored entirely while the presenter is null.
        if (null != presenter) {
            switch (id) {
                case R.id.teacher_register_baseinfo_btn_get_identify:
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki", "new_teacher_reg_get_vertification_button_click");
                    // Stored in the phone field so later code works with the number that was
                    // validated.
                    phone = phoneInput.getText().toString();
                    // 输入为空
                    if (StringUtils.isEmpty(phone)) {
                        CustomToast.showResToast(R.string.teacher_register_baseinfo_phone_num_null_alert, true).show();
                        break;
                    }

                    // This path checks the number with PhoneNumberUtil, whereas the voice path
                    // below checks only that it is 11 characters long.
                    if (!PhoneNumberUtil.isMobileNumber(phone)) {
                        CustomToast.showToast("请输入正确的手机号").show();
                        break;
                    }

                    // The picture captcha screen gets the request path and the phone number; this
                    // click does not start the countdown itself.
                    Intent intent = new Intent(this, TeacherPictureCaptchaActivity.class);
                    intent.putExtra("requestUrl", "v2/user/teacher/register/verifycode/get.vpage");
                    intent.putExtra("phone", phone);
                    startActivity(intent);

                    break;
                case R.id.teacher_register_baseinfo_voice_vertify_code:
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki", "new_teacher_reg_voice_vertification_button_click");
                    // Set before the checks, so it stays true even if the number turns out empty
                    // or the wrong length.
                    voiceRequested = true;
                    phone = phoneInput.getText().toString();
                    // 输入为空
                    if (StringUtils.isEmpty(phone)) {
                        CustomToast.showResToast(R.string.teacher_register_baseinfo_phone_num_null_alert, true).show();
                        break;
                    }
                    // 电话号码长度不符合
                    if (phone.length() != phoneMaxLength) {
                        CustomToast.showResToast(R.string.teacher_register_baseinfo_phone_num_required_tip, true).show();
                        break;
                    }
                    // Kept in a field so refreshGetIdentifyButton can update its positive button
                    // text and enabled state on each tick.
                    voiceDialog = TeacherDialogs.createConfirmDialogWithStyle(this,
                            getString(R.string.teacher_register_baseinfo_get_voice_vertify_code_title),
                            getString(R.string.teacher_register_baseinfo_get_voice_vertify_code_info), new VoiceCodeClickListener(this),
                            new RegisterBaseInfoDialogCallback(this), false, getString(R.string.teacher_ok_btn_text),
                            getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);
                    voiceDialog.show();

                    break;
                case R.id.teacher_register_baseinfo_btn_action:
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki", "new_teacher_reg_next_button_click");
                    // 获取电话，验证码，密码，邀请码
                    phone = phoneInput.getText().toString();
                    String identify = identifyInput.getText().toString();
                    password = passwordInput.getText().toString();
                    // 电话号码为空
                    if (StringUtils.isEmpty(phone)) {
                        CustomToast.showResToast(R.string.teacher_register_baseinfo_phone_num_null_alert, true).show();
                        break;
                    }

                    if (!PhoneNumberUtil.isMobileNumber(phone)) {
                        CustomToast.showToast("请输入正确的手机号").show();
                        break;
                    }
                    // 验证码为空
                    if (StringUtils.isEmpty(identify)) {
                        CustomToast.showResToast(R.string.teacher_register_baseinfo_identify_null_alert, true).show();
                        break;
                    }
                    // 密码为空
                    if (StringUtils.isEmpty(password)) {
                        CustomToast.showResToast(R.string.teacher_register_baseinfo_password_null_alert, true).show();
                        break;
                    }

                    // 检查密码长度
                    if (password.length() > passwordMaxLength) {
                        CustomToast.showToast("请设置小于16位的密码", true).show();
                        break;
                    }

                    // Keys sent to the presenter are mobile, vertifyCode, pwd and invitor; invitor
                    // may be an empty string.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("mobile", phone);
                        data.put("vertifyCode", identify);
                        data.put("pwd", password);
                        data.put("invitor", invitorInput.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.register(data);

                    break;
                // 显示协议
                case R.id.teacher_register_baseinfo_show_protocol:
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki", "new_teacher_reg_user_services_agreement_button_click");
                    // A tap on the agreement text is passed to the presenter instead of being
                    // handled here.
                    presenter.openPromotionPage();
                    break;
            }
        }
    }

    @Override
    public void startCountdown(int seconds) {
        // A call while a timer exists is ignored, including its seconds argument; the field is
        // cleared only by refreshGetIdentifyButton(true).
        if (countdownTimer != null) {
            return;
        }
        countdownSeconds = seconds;
        countingDown = true;
        TimerTask task = new RegisterBaseInfoTimerTask(this);
        countdownTimer = new Timer();
        // The first tick runs after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread rather than the UI thread.
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * With finished true, it re-enables both code buttons, clears countingDown and drops the
     * timer; otherwise it counts one second down and disables both buttons.
     */
    protected void refreshGetIdentifyButton(boolean finished) {
        if (finished) {
            getIdentifyButton.setText("重新获取");
            getIdentifyButton.setClickable(true);
            getIdentifyButton.setEnabled(true);
            voiceVerifyButton.setEnabled(true);
            countingDown = false;
            // Nulling the timer after cancel lets the next startCountdown pass its guard.
            if (null != countdownTimer) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            // Only after a voice request does the dialog's positive button turn back into a resend
            // action.
            if (voiceRequested && voiceDialog != null) {
                voiceDialog.setPositiveText("重新获取");
                voiceDialog.setButtonEnabled(true);
            }
        } else {
            countdownSeconds--;
            String text = String.valueOf(countdownSeconds);
            text += "秒后重试";
            getIdentifyButton.setText(text);
            getIdentifyButton.setClickable(false);
            getIdentifyButton.setEnabled(false);
            voiceVerifyButton.setEnabled(false);
            if (voiceRequested && voiceDialog != null) {
                voiceDialog.setPositiveText(text);
                voiceDialog.setButtonEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any scheduled ticks so the task no longer runs after the activity is
        // destroyed.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }

        unregisterEvents();

        super.onDestroy();
    }

    @Override
    public void onHeaderClick(int whichButton) {
        // Header buttons other than index 0 are ignored.
        switch (whichButton) {
        // 返回按钮
            case 0:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng and JPush statistics are paired here and in onPause for each resume/pause cycle.
        MobclickAgent.onResume(this);
        // 极光统计
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 极光统计
        JPushInterface.onPause(this);
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorState, String errorMsg) {
        // Nothing is dismissed or toasted once the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            CustomToast.showToast(errorMsg).show();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            // The isShowing check keeps repeated requests from showing the same dialog twice.
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Only event 1087 is acted on; any other code falls to default and is ignored.
        switch (event.code) {
            // Event 1087 starts the countdown through the presenter, and startCountdown's guard
            // prevents a second timer.
            case 1087:
                presenter.startCountdown();
                break;
            default:
                break;
        }
    }

    /**
     * 
     * 方法说明: 注册事件
     */
    private void registerEvents() {
        EventCenter.register(1087, this);
    }

    /**
     * 
     * 方法说明: 反注册事件
     */
    private void unregisterEvents() {
        EventCenter.unregister(1087, this);
    }

}
