/*
 * Drives password recovery by phone: requesting a verification code through a picture captcha
 * page, counting down before another request, and submitting the phone and code to
 * ForgetPasswordVerifyPresenter. The get-code button validates the phone number and opens
 * TeacherPictureCaptchaActivity with the request path and phone. When EventCenter delivers code
 * 1087, which this activity registers for in onCreate and drops in onDestroy, it asks the
 * presenter to start the countdown. startCountdown runs a one-second Timer whose ticks lead to
 * setIdentifyButtonState updates. Submit sends a JSON object with the phone and code to
 * verifyCode, and presenter failures come back through onErrorInfo.
 */
package com.sybelio.teacher.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.login.presenter.ForgetPasswordVerifyPresenter;
import com.sybelio.teacher.register.TeacherPictureCaptchaActivity;
import com.sybelio.teacher.register.callback.CountdownView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherHotLine;
import com.sybelio.teacher.view.TeacherInputView;
import com.sybelio.utils.StringUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class TeacherForgetPasswordActivity extends MyBaseActivity implements View.OnClickListener, ErrorViewListener, CountdownView,
		TeacherCommonHeaderView.HeaderClickListener {

	// 电话号码输入框
	private TeacherInputView phoneInput;
	// 验证码输入框
	private TeacherInputView identifyInput;
	// 获取验证码按钮
	TextView getIdentifyButton;
	// 提交按钮
	TextView submitButton;
	// 加载弹窗
	private Dialog loadingDialog;

	/**
	 * Filled from the inputs on each submit click, before validation.
	 */
	String identifyCode;// 验证码
	String phoneNumber;// 电话号码

	/**
	 * Only one timer runs at a time; startCountdown cancels the previous one and onDestroy cancels
	 * the last.
	 */
	private Timer countdownTimer;// 定时器
	/**
	 * Set by startCountdown and lowered by one in each non-final setIdentifyButtonState call.
	 */
	int countdownSeconds;// 秒数

	private ForgetPasswordVerifyPresenter presenter;

	// 定时器的回调，主要用于用户 重新获取 验证码
	Handler handler = new ForgetPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_forget_password);
		StatisticsHelper.logWithArgs("m_DEUlH3Ki", "retrieve_password_load");
		initViews();
		registerListener();
		// onEvent calls the presenter, so it must be set before any 1087 event is handled; the
		// listener is already registered just above.
		presenter = new ForgetPasswordVerifyPresenter(this);// 找回密码中间件

		// 解析Intent
		presenter.handleIntent(getIntent());

	}

	private void initViews() {
		TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_forget_password_head);
		headerView.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
		headerView.setTitle(getResources().getString(R.string.teacher_forget_password_title));
		headerView.setTitleSize(17);
		headerView.setClickListener(this);
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView.setBackgroundColor(0xff2384ff);
		headerView.setCenterTextColor(0xffffffff);

		phoneInput = (TeacherInputView) findViewById(R.id.teacher_forget_password_phone);
		identifyInput = (TeacherInputView) findViewById(R.id.teacher_forget_password_etx_identify);
		// 输入框的初始化
		phoneInput.getInputText().setHint(R.string.teacher_forget_password_phone_num_tip);
		phoneInput.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
		// Phone input takes digits only, at most 11.
		phoneInput.getInputText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		identifyInput.getInputText().setHint(R.string.teacher_forget_password_identify_tip);
		identifyInput.getInputText().setInputType(InputType.TYPE_CLASS_NUMBER);
		// 验证码最多10位
		identifyInput.getInputText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		// 隐藏分隔线
		identifyInput.setDividerVisibility(View.GONE);
		// 初始化获取验证码按钮
		getIdentifyButton = (TextView) findViewById(R.id.teacher_forget_password_btn_get_identify);
		getIdentifyButton.setOnClickListener(this);
		// 初始化提交按钮
		submitButton = (TextView) findViewById(R.id.teacher_forget_password_btn_action);
		submitButton.setOnClickListener(this);

		// 初始化加载弹窗
		loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
		// 初始化忘记密码时的hotline
		TeacherHotLine findPeopleHotLine = (TeacherHotLine) findViewById(R.id.teacher_people_find);
		findPeopleHotLine.setPendingCall("m_DEUlH3Ki", "retrieve_password_manually_button_click");
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (presenter == null) {
			return;
		}
		if (viewID == R.id.teacher_forget_password_btn_get_identify) {//获取验证码
			StatisticsHelper.logWithArgs("m_DEUlH3Ki", "retrieve_password_get_vertification_button_click");
			// 获取输入的电话号码
			String phoneNum = phoneInput.getInputText().getText().toString();
			// Example: "138" is non-empty, but if isMobileNumber rejects it, the not-a-mobile
			// toast shows and no captcha page opens.
			if (StringUtils.isEmpty(phoneNum)) {//校验 电话号码是否为空
				CustomToast.showResToast(R.string.teacher_login_phone_num_null_alert, true).show();
			} else if (!StringUtils.isMobileNumber(phoneNum)) {
				CustomToast.showToast("您输入的不是手机号", true).show();
			} else {//校验成功
				//由于 验证码需要用户 识别 图像 验证码
				//产生 图片验证码
				Intent intent = new Intent(this, TeacherPictureCaptchaActivity.class);
				// This page sends no request itself; it only passes the request path and the phone
				// on.
				intent.putExtra("requestUrl", "v2/user/forgotpassword/verifycode/get.vpage");
				intent.putExtra("phone", phoneNum);
				startActivity(intent);
			}
		} else if (viewID == R.id.teacher_forget_password_btn_action) {
			//获取  用户输入的信息
			identifyCode = identifyInput.getInputText().getText().toString();
			phoneNumber = phoneInput.getInputText().getText().toString();
			// Submit checks only that both fields are non-empty; the mobile format is checked only
			// on the get-code path.
			if (StringUtils.isEmpty(phoneNumber)) {
				CustomToast.showResToast(R.string.teacher_login_phone_num_null_alert, true).show();
				return;
			}

			if (StringUtils.isEmpty(identifyCode)) {
				CustomToast.showResToast(R.string.teacher_forget_password_identify_null_alert, true).show();
				return;
			}
			// Shown before the JSON is built; onErrorInfo dismisses it.
			loadingDialog.show();//弹出加载窗
			JSONObject captchaJsObject = new JSONObject();//创建 json
			// The keys are constant strings, so put is not expected to throw here. If it did, the
			// request would still go out with whichever fields were added.
			try {
				captchaJsObject.put("mobile", phoneNumber);//输入 电话号码
				captchaJsObject.put("vertifyCode", identifyCode);//识别码
			} catch (JSONException e) {
				e.printStackTrace();
			}
			presenter.verifyCode(captchaJsObject);//提交请求
		}
	}

	@Override
	public void startCountdown(int seconds) {
		if (countdownTimer != null) {
			countdownTimer.cancel();//取消定时器
		}
		countdownSeconds = seconds;//记录读秒事件

		ForgetPasswordTimerTask measureTimerTask = new ForgetPasswordTimerTask(this);
		//定时器 进行 读秒
		countdownTimer = new Timer();
		// First tick after one second, then every second; java.util.Timer runs the task on its own
		// background thread, not the main thread.
		countdownTimer.schedule(measureTimerTask, 1000, 1000);
	}

	@Override
	public void showLoadingDialog() {
	    if (isFinishing()) {
            return;
        }

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * lastTime true re-enables the button for a new request. Otherwise the count drops before it
	 * is shown, so with 60 seconds the first call displays 59 and the button stays disabled.
	 */
	protected void setIdentifyButtonState(boolean lastTime) {
		// 读秒走完后可重新获取，否则显示剩余秒数
		if (lastTime) {
			getIdentifyButton.setText("重新获取");
			getIdentifyButton.setClickable(true);
			getIdentifyButton.setEnabled(true);
		} else {
			--countdownSeconds;
			getIdentifyButton.setText(countdownSeconds + "秒后重试");
			getIdentifyButton.setClickable(false);
			getIdentifyButton.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Without this cancel the Timer thread would keep running its task after the activity is
		// gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		// Pairs with registerListener so EventCenter stops delivering 1087 to a destroyed
		// activity.
		unregisterListener();
		super.onDestroy();
	}

	@Override
	public void onHeaderClick(int id) {
		switch (id) {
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
		MobclickAgent.onResume(this); // 友盟统计
		JPushInterface.onResume(this); // 极光推送
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	// 该方法在上一步骤出错 的时候 被回调，进行展示提示信息
	@Override
	public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState errorState, int errorCode, String errorMessage) {
	    if (isFinishing()){
	        return;
	    }
		// The dialog is dismissed only if it is showing, then the presenter's message is shown as
		// a short toast.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		CustomToast.showToast(errorMessage,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		// Only event 1087 is acted on; other codes are ignored.
		case 1087:
			presenter.startCountdown();
			break;

		default:
			break;
		}
	}

	private void registerListener() {
		EventCenter.register(1087, this);
	}

	private void unregisterListener() {
		EventCenter.unregister(1087, this);
	}

}
