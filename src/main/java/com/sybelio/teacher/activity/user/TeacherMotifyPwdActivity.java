/*
 * Lets a teacher set a new password after confirming a verification code, and sends teachers with
 * no bound mobile number to the phone screen first. initViews loads teacher info and shows either
 * the bind prompt or the password form, and finishes at once when no info is available. The code
 * and password requests both take the logged-in user id from preferences rather than a typed
 * number. Both go through RequestManager with a callback built with this activity. The code
 * button's countdown works through startCountdown, countdownSeconds and updateGetCodeButton.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ChangePasswordRequest;
import com.sybelio.teacher.api.GetPwdVerifyCodeRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 老师修改修改密码界面
 * 
 */
public class TeacherMotifyPwdActivity extends MyBaseActivity implements
		View.OnClickListener, TeacherCommonHeaderView.HeaderActionListener {
	private static final int COUNTDOWN_SECONDS = 60;

	private TeacherCommonHeaderView headerView;

	private ClearEditText pwdEdit;
	private ClearEditText rePwdEdit;
	private TextView phoneText;
	private ClearEditText verifyCodeEdit;
	private RelativeLayout noBindLayout;
	private RelativeLayout motifyPwdLayout;

	private TextView getCodeButton;

	private Timer countdownTimer;

	Dialog loadingDialog;

	/**
	 * Read from teacher info; decides which of the two layouts is shown.
	 */
	private String userPhone; // 绑定的老手机号码

	int countdownSeconds;
	Handler countdownHandler = new PwdCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_motify_pwd);
		initViews();
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_pwd_title);
		headerView.setTitle("");
		headerView.setOnHeaderActionListener(this);
		noBindLayout = (RelativeLayout) findViewById(R.id.lin_no_bind_layout);
		motifyPwdLayout = (RelativeLayout) findViewById(R.id.rel_motify_pwd_layout);
		pwdEdit = (ClearEditText) findViewById(R.id.edit_pwd);
		rePwdEdit = (ClearEditText) findViewById(R.id.edit_re_pwd);
		phoneText = (TextView) findViewById(R.id.edit_phone);
		verifyCodeEdit = (ClearEditText) findViewById(R.id.edit_vertify_code);
		getCodeButton = (TextView) findViewById(R.id.get_vertify_code);
		findViewById(R.id.btn_commite).setOnClickListener(this);
		findViewById(R.id.btn_bind_commite).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		loadingDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
		// Loaded after the views are bound, because the choice of layout depends on it.
		TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
		if (teacherInfo != null) {
			userPhone = teacherInfo.getUser_mobile();
			// An empty number shows the bind prompt and hides the password form. phoneText is set
			// in both branches.
			if (StringUtils.isEmpty(userPhone)) {
				noBindLayout.setVisibility(View.VISIBLE);
				motifyPwdLayout.setVisibility(View.GONE);
				phoneText.setText(userPhone);
			} else {
				noBindLayout.setVisibility(View.GONE);
				motifyPwdLayout.setVisibility(View.VISIBLE);
				phoneText.setText(userPhone);
			}
		} else {
			// Without teacher info the screen closes. finish only schedules the close, so onCreate
			// still returns normally.
			finish();
		}
	}

	@Override
	public void onHeaderButtonClick(int action) {
		switch (action) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: code present, password present, repeat present, both equal, length
		// at most 16. The first failure shows a toast and returns.
		case R.id.btn_commite:
			String vertifyCode = verifyCodeEdit.getText().toString();
			if (StringUtils.isEmpty(vertifyCode)) {
				ToastUtils.makeText("").show();
				return;
			}
			String pwd = pwdEdit.getText().toString();
			String rePwd = rePwdEdit.getText().toString();
			if (StringUtils.isEmpty(pwd)) {
				ToastUtils.makeText(R.string.teacher_forget_password_null_alert, true).show();	
				return;
			} else if (StringUtils.isEmpty(rePwd)) {
				ToastUtils.makeText(R.string.teacher_forget_password_again_null_alert, true).show();
				return;
			} else if (!pwd.equals(rePwd)) {
				ToastUtils.makeText(R.string.teacher_forget_password_not_same, true).show();
				return;
			} else if (pwd.length()>16) {
				ToastUtils.makeText("请设置小于16位的密码", true).show();
				return;
			}
			submitPassword(vertifyCode, pwd);
			break;
		// No phone number is sent from here; the request is keyed by the stored user id.
		case R.id.get_vertify_code:
			requestVerifyCode();
			break;
		// Opens the phone screen and closes this one, so leaving the phone screen does not return
		// here.
		case R.id.btn_bind_commite:
			startActivity(new Intent(this, TeacherMotifyPhoneActivity.class));
			finish();
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void requestVerifyCode() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Reads the id stored under login_user_id in the shared_preferences_set preferences; the
		// given default applies when none is stored.
		String userId = PreferenceUtil
				.getString(
						"shared_preferences_set", "login_user_id", "");
		GetPwdVerifyCodeRequest verifyCodeRequest = new GetPwdVerifyCodeRequest(
				userId);
		RequestManager.send(verifyCodeRequest,new PwdVerifyCodeCallback(
				this));
	}

	/**
	 * 启动倒计时
	 */
	private void startCountdown(int time) {
		// Cancels any running timer so only one task decrements countdownSeconds.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownSeconds = time;
		TimerTask task = new PwdCountdownTask(this);
		countdownTimer = new Timer();
		// First tick after one second, then one each second, on the Timer's own thread rather than
		// the UI thread.
		countdownTimer.schedule(task, 1000, 1000);
	}

	/**
	 * 更改获取验证码按钮状态(true,还原按钮; false,更新时间)
	 * 
	 */
	protected void updateGetCodeButton(boolean isRestart) {
		if (isRestart) {
			getCodeButton
					.setText("");
			getCodeButton.setClickable(true);
			getCodeButton.setEnabled(true);
		} else {
			// Starting from 60, the first tick shows 59, and the button stays disabled while
			// counting.
			getCodeButton.setText((--countdownSeconds) + "");
			getCodeButton.setClickable(false);
			getCodeButton.setEnabled(false);
		}
	}

	/**
	 * 提交新密码
	 * 
	 * @param verifyCode
	 * @param pwd
	 */
	private void submitPassword(String verifyCode, String pwd) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Read again from preferences at submit time rather than reused from the code request.
		String userId = PreferenceUtil
				.getString(
						"shared_preferences_set", "login_user_id", "");
		ChangePasswordRequest changePassRequest = new ChangePasswordRequest(userId,
				verifyCode, pwd);
		RequestManager.send(changePassRequest,new PwdChangeCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Keeps the analytics and push SDK sessions in step with onPause.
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
}
