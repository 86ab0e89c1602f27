/*
 * Binds a first phone number or replaces the current one. BindMobilePresenter does the work and
 * reports back through the BindMobileView methods. onCreate builds the views before it creates the
 * presenter and passes it the intent, so the views exist if handleIntent calls showMobile. Taps on
 * the get-code text and the submit button are checked for an empty or malformed number before they
 * reach sendVerifyCode or bindMobile. A java.util.Timer ticks a CodeCountdownTask each second with
 * countdownHandler, which is built with a reader of countdownSeconds and with
 * setCodeButtonEnabled, the method that decrements that count.
 */
package com.sybelio.teacher.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.personal.callback.BindMobileView;
import com.sybelio.teacher.personal.mobilepresenter.BindMobilePresenter;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.StringUtils;

import java.util.Timer;

public class TeacherMotifyPhoneActivity extends MyBaseActivity implements View.OnClickListener, BindMobileView,
        TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;
    private RelativeLayout phoneBindLayout;
    private Dialog loadingDialog;
    private TextView phoneTipText;
    private ClearEditText phoneEdit, codeEdit;
    private TextView getCodeText;
    private Timer countdownTimer;

    /**
     * Shared state: showCountdown sets it, the handler's supplier reads it, and
     * setCodeButtonEnabled decrements it.
     */
    int countdownSeconds;

    private BindMobilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_motify_phone);

        initViews();

        presenter = new BindMobilePresenter(this);
        presenter.handleIntent(getIntent());
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_phone_title);
        phoneBindLayout = (RelativeLayout) findViewById(R.id.lin_change_phone);
        headerView.setClickListener(this);
        headerView.setSegmentLineVisible(true);
        phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);
        phoneEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
        codeEdit = (ClearEditText) findViewById(R.id.edit_vertify_code);
        phoneTipText = (TextView) findViewById(R.id.txt_phone_tip);
        getCodeText = (TextView) findViewById(R.id.get_vertify_code);
        findViewById(R.id.btn_commite).setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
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
        // The presenter is assigned only after initViews attaches these listeners, and this guard
        // skips any click while it is still null.
        if (presenter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.get_vertify_code:
                String mobile = phoneEdit.getText().toString();
                if (mobile == null || mobile.equals("")) {
                    CustomToast.showToast("手机号码为空").show();

                } else if (!PhoneNumberUtil.isMobileNumber(mobile)) {
                    CustomToast.showToast("请输入正确的手机号").show();
                } else {
                    presenter.sendVerifyCode(mobile);
                }
                break;
            case R.id.btn_commite:
                String phone = phoneEdit.getText().toString();
                // The code is checked before the phone number, so with both empty the user sees
                // the empty-code toast first.
                String code = codeEdit.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    CustomToast.showToast("验证码为空").show();
                    return;
                }
                if (phone == null || phone.equals("")) {
                    CustomToast.showToast("手机号码为空").show();
                } else if (!PhoneNumberUtil.isMobileNumber(phone)) {
                    CustomToast.showToast("请输入正确的手机号").show();
                } else {
                    presenter.bindMobile(phone, code);
                }
                break;
        }
    }

    @Override
    public void showMobile(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            headerView.setTitle("绑定手机号");
            // With no current number the old-number layout is hidden and the title
            // switches to binding.
            phoneBindLayout.setVisibility(View.GONE);
        } else {
            headerView.setTitle("修改手机号");
            phoneBindLayout.setVisibility(View.VISIBLE);
        }
        // Set in both branches, so the prefix shows even when there is no current number.
        phoneTipText.setText("原号码:" + mobile);
    }

    @Override
    public void showCountdown(int seconds) {
        // Cancelling the old timer stops an earlier countdown from ticking alongside the new one.
        // A fresh Timer is needed because a cancelled Timer cannot schedule new tasks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = seconds;
        CodeCountdownTask countdownTask = new CodeCountdownTask(countdownHandler, seconds);
        countdownTimer = new Timer();
        // The first tick fires one second after scheduling and then repeats every second, on the
        // Timer's background thread.
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
    }

    /**
     * Created as a field initializer, before onCreate runs. The lambda reads countdownSeconds at
     * each call rather than copying it, and the method reference is bound to this activity.
     */
    Handler countdownHandler = new CodeCountdownHandler(() -> countdownSeconds, this::setCodeButtonEnabled);

    @Override
    public void showLoading() {
        // Does nothing once the activity is finishing. It rebuilds the dialog if the field is null
        // and shows it only when it is not already showing, so repeated calls do not stack shows.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String content) {
        if (!isFinishing()) {
            CustomToast.showToast(content, 0).show();
        }
    }

    protected void setCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            getCodeText.setText("重新获取");
            getCodeText.setClickable(true);
            getCodeText.setEnabled(true);
        } else {
            // Decrements before it displays: after showCountdown(60), the first disabled call
            // shows 59 and leaves countdownSeconds at 59.
            getCodeText.setText(--countdownSeconds + "秒后重试");
            getCodeText.setClickable(false);
            getCodeText.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown stops with the screen
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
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
