/*
 * Lets a teacher bind or replace the account's mobile number, confirmed by a verification code.
 * onCreate takes the currently bound number from UserInfoManager, and initViews shows the
 * old-number row only when one exists. Both buttons validate the typed number with
 * StringUtils.isMobileNumber before sending through RequestManager. The code button sends
 * SendVerifyCodeRequest, and the submit button sends ChangePhoneRequest with the code.
 * startCountdown and updateGetCodeButton share countdownSeconds to drive the per-second label on
 * the code button.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ChangePhoneRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SendVerifyCodeRequest;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 老师修改手机号
 * 
 */
public class TeacherMotifyPhoneActivity extends MyBaseActivity implements
		View.OnClickListener, TeacherCommonHeaderView.HeaderActionListener {
	private static final int COUNTDOWN_SECONDS = 60;

	private TeacherCommonHeaderView headerView;

	private ClearEditText phoneEdit;
	private ClearEditText verifyCodeEdit;
	private TextView phoneTipText;
	private RelativeLayout changePhoneLayout;

	private TextView getCodeButton;

	/**
	 * Only one timer is kept at a time; startCountdown cancels the previous one before replacing
	 * it.
	 */
	private Timer countdownTimer;

	Dialog loadingDialog;

	private String boundPhone; // 绑定的老手机号码
	private String inputPhone; // 用户输入的新手机号码

	/**
	 * Seconds left on the code button. startCountdown sets it, and each updateGetCodeButton(false)
	 * call lowers it by one. Like loadingDialog and countdownHandler, it is package-private, so
	 * classes in the same package can reach it.
	 */
	int countdownSeconds;
	Handler countdownHandler = new PhoneCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_motify_phone);
		// Teacher info may be absent. boundPhone then stays null and the screen behaves as a
		// first-time bind.
		TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
		if (teacherInfo != null) {
			boundPhone = teacherInfo.getUser_mobile();
		}
		initViews();
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_phone_title);
		changePhoneLayout = (RelativeLayout) findViewById(R.id.lin_change_phone);
		// Without a bound number, the row showing the old number is hidden.
		if (StringUtils.isEmpty(boundPhone)) {
			headerView
					.setTitle("");
			changePhoneLayout.setVisibility(View.GONE);
		} else {
			headerView
					.setTitle("");
			changePhoneLayout.setVisibility(View.VISIBLE);
		}
		headerView.setOnHeaderActionListener(this);
		phoneEdit = (ClearEditText) findViewById(R.id.edit_phone);
		phoneEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
		verifyCodeEdit = (ClearEditText) findViewById(R.id.edit_vertify_code);
		phoneTipText = (TextView) findViewById(R.id.txt_phone_tip);
		getCodeButton = (TextView) findViewById(R.id.get_vertify_code);
		findViewById(R.id.btn_commite).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		phoneTipText.setText("" + boundPhone);
		loadingDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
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
		// The code is checked before the number, so an empty code is reported even when the number
		// is also wrong.
		case R.id.btn_commite:
			inputPhone = phoneEdit.getText().toString();
			String vertifyCode = verifyCodeEdit.getText().toString();
			if (StringUtils.isEmpty(vertifyCode)) {
				ToastUtils.makeText("").show();
				return;
			}
			// Both buttons repeat the same empty and isMobileNumber checks. inputPhone is stored
			// in the field either way, even when the number is rejected.
			if (inputPhone == null || inputPhone.equals("")) {
				ToastUtils.makeText("手机号码为空").show();
			} else if (!StringUtils
					.isMobileNumber(inputPhone)) {
				ToastUtils
						.makeText("请输入正确的手机号")
						.show();
			} else {
				submitPhoneChange(inputPhone, vertifyCode);
			}
			break;
		case R.id.get_vertify_code:
			inputPhone = phoneEdit.getText().toString();
			if (inputPhone == null || inputPhone.equals("")) {
				ToastUtils.makeText("手机号码为空").show();
			} else if (!StringUtils
					.isMobileNumber(inputPhone)) {
				ToastUtils
						.makeText("请输入正确的手机号")
						.show();
			} else {
				requestVerifyCode(inputPhone);
			}
			break;
		}
	}

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 */
	private void requestVerifyCode(String phone) {
		// Avoids calling show on a dialog that is already showing when a second tap arrives before
		// the first reply.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		SendVerifyCodeRequest verifyCodeRequest = new SendVerifyCodeRequest(
				phone);
		RequestManager.send(verifyCodeRequest,new SendVerifyCodeCallback(
				this));
	}

	/**
	 * 启动倒计时
	 */
	private void startCountdown(int time) {
		// Cancelling first stops an older timer from running its task on the same counter as well.
		// Otherwise the label would drop by two each second.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownSeconds = time;
		TimerTask task = new PhoneCountdownTask(this);
		countdownTimer = new Timer();
		// The first tick comes after one second, then one each second. java.util.Timer runs the
		// task on its own background thread, not the UI thread.
		countdownTimer.schedule(task, 1000, 1000);
	}

	/**
	 * 更改获取验证码按钮状态(true,还原按钮; false,更新时间)
	 * 
	 */
	protected void updateGetCodeButton(boolean isRestart) {
		if (isRestart) {
			// Restores the button and re-enables it so a new code can be requested.
			getCodeButton
					.setText("");
			getCodeButton.setClickable(true);
			getCodeButton.setEnabled(true);
		} else {
			// Pre-decrement: starting from 60, the first tick shows 59, and the button stays
			// disabled while counting.
			getCodeButton.setText((--countdownSeconds) + "");
			getCodeButton.setClickable(false);
			getCodeButton.setEnabled(false);
		}
	}

	/**
	 * 提交手机号更换
	 * 
	 * @param phoneNum
	 * @param verifyCode
	 */
	private void submitPhoneChange(String phoneNum, String verifyCode) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		ChangePhoneRequest changePhoneRequest = new ChangePhoneRequest(
				phoneNum, verifyCode);
		RequestManager.send(changePhoneRequest,new PhoneChangeCallback(
				this, phoneNum));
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
		super.onResume();
		// Keeps the analytics and push SDK sessions in step with onPause.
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
