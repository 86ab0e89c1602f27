/*
 * Lets the user enter a new login password twice, checks it locally and hands it to
 * ResetPasswordPresenter for the reset request. onCreate builds the views and the loading dialog,
 * logs a page-load event, then creates the presenter and lets it read the launching intent. A
 * submit click runs the checks in order, shows the loading dialog and calls resetPassword. The
 * presenter reports back through the ErrorViewListener and CountdownView methods, where
 * onErrorInfo dismisses the dialog and shows the message.
 */
package com.sybelio.teacher.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.login.presenter.ResetPasswordPresenter;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherInputView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

/**
 * 设置新的登录密码页面
 */
public class TeacherConfirmPasswordActivity extends MyBaseActivity implements View.OnClickListener, ErrorViewListener, CountdownView,
		TeacherCommonHeaderView.HeaderClickListener {

	// 密码输入框
	private TeacherInputView passwordInput;
	// 再次输入的密码输入框
	private TeacherInputView confirmPasswordInput;
	// 提交按钮
	private TextView actionButton;
	private Dialog loadingDialog;

	private ResetPasswordPresenter presenter;

	/**
	 * Shared cap for both input filters and the submit length check; changing it changes all
	 * three.
	 */
	private int maxPasswordLength = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_confirm_password);

		initViews();
		StatisticsHelper.logWithArgs("m_DEUlH3Ki", "enter_new_password_load");

		// initViews runs first so that loadingDialog already exists when the presenter calls back
		// into onErrorInfo or showLoadingDialog.
		presenter = new ResetPasswordPresenter(this);
		// 解析Intent, setup状态
		presenter.handleIntent(getIntent());
	}

	private void initViews() {
		TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_password_head);
		headerView.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
		headerView.setTitle(getResources().getString(R.string.teacher_confirm_password_title));
		headerView.setTitleSize(17);
		headerView.setClickListener(this);
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView.setBackgroundColor(0xff2384ff);
		headerView.setCenterTextColor(0xffffffff);

		// 设置密码输入框
		passwordInput = (TeacherInputView) findViewById(R.id.teacher_confirm_password_etx_password);
		// 设置重复输入新密码输入框
		confirmPasswordInput = (TeacherInputView) findViewById(R.id.teacher_confirm_password_etx_password_again);
		// 输入框的属性
		passwordInput.getInputText().setHint(R.string.teacher_forget_password_new_password_tip);
		passwordInput.getInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The length filter stops typing beyond maxPasswordLength characters in this field.
		passwordInput.getInputText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxPasswordLength) });
		passwordInput.setInputMargins(0, 0, 0, 0);
		// 重复输入密码输入框设置
		confirmPasswordInput.getInputText().setHint(R.string.teacher_forget_password_again_password_tip);
		confirmPasswordInput.getInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordInput.getInputText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxPasswordLength) });
		confirmPasswordInput.setInputMargins(0, 0, 0, 0);
		actionButton = (TextView) findViewById(R.id.teacher_confirm_password_btn_action);
		actionButton.setOnClickListener(this);

		// Built once here and reused by onClick, showLoadingDialog and onErrorInfo, which all read
		// it without creating a new one.
		loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// Clicks that arrive before the presenter exists are ignored.
		if (presenter == null) {
			return;
		}
		// 提交按钮的监听
		if (viewID == R.id.teacher_confirm_password_btn_action) {
			String password = passwordInput.getInputText().getText().toString();
			String confirmPassword = confirmPasswordInput.getInputText().getText().toString();
			// 校验输入框合法性
			if (StringUtils.isEmpty(password)) {
				CustomToast.showResToast(R.string.teacher_forget_password_null_alert, true).show();
				return;
			}

			if (StringUtils.isEmpty(confirmPassword)) {
				CustomToast.showResToast(R.string.teacher_forget_password_again_null_alert, true).show();
				return;
			}

			if (!password.equals(confirmPassword)) {
				CustomToast.showResToast(R.string.teacher_forget_password_not_same, true).show();
				return;
			}

			if (password.length() > maxPasswordLength) {
				CustomToast.showToast("请设置小于16位的密码", true).show();
				return;
			}
			// The dialog stays up until a presenter callback reaches onErrorInfo, which dismisses
			// it.
			loadingDialog.show();// 弹出loading的弹窗
			presenter.resetPassword(password);// 提交请求
		}
	}

	@Override
	public void onHeaderClick(int id) {
		switch (id) {
		// Only header id 0 acts, closing the page; other ids are ignored.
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
		// Paired with the calls in onPause so the analytics and push SDKs see each foreground
		// period.
		MobclickAgent.onResume(this); // 友盟统计
		JPushInterface.onResume(this); // 极光推送
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * This page has no countdown, so countdown starts are ignored.
	 */
	@Override
	public void startCountdown(int seconds) {
	}

	@Override
	public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState errorState, int errorCode, String errorMessage) {
		// A callback that arrives while the activity is finishing is dropped, so no dialog or
		// toast is touched on a closing window.
		if (isFinishing()){
			return;
		}
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		CustomToast.showToast(errorMessage).show();
	}

	@Override
	public void showLoadingDialog() {
		if (isFinishing()) {
			return;
		}
		// Skips show when the dialog is already up, so repeated presenter calls do not stack
		// dialogs.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

}
