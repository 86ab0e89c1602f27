/*
 * Shows an image captcha before a request is sent to the URL and phone number passed in the intent
 * extras. Submitting sends the phone, the device IMEI, the typed code and the helper's token. On
 * success it toasts, sends EventCenter event 1087 carrying the server message, and closes. On
 * failure it loads a new image, clears the input and shows the message.
 */
package com.sybelio.teacher.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.UtilsHolder;
import com.sybelio.init.request.ApiManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.views.imagecode.ImageCodeHelper;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;

public class TeacherPictureCaptchaActivity extends MyBaseActivity implements
		View.OnClickListener, ApiManager.ApiCallback {

	private Button submitButton;
	private ClearEditText captchaInput;
	private AutoDownloadImgView captchaImage;
	private TextView changeButton;

	public ImageCodeHelper captchaHelper;

	private String requestUrl;

	private String phone;

	/**
	 * This public map is reused: buildParams clears it and fills it again on every submit.
	 */
	public HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_captcha_layout);
		initArguments();
		submitButton = (Button) findViewById(R.id.teacher_captcha_positive_button);
		submitButton.setOnClickListener(this);

		changeButton = (TextView) findViewById(R.id.captcha_change_btn);
		changeButton.setOnClickListener(this);

		captchaImage = (AutoDownloadImgView) findViewById(R.id.captcha_img);
		captchaInput = (ClearEditText) findViewById(R.id.captcha_input_text);
		captchaInput.requestFocus();

		captchaHelper = new ImageCodeHelper();
		// refresh is the same call the change button uses, so an image is requested as soon as the
		// screen opens.
		captchaHelper.load(captchaImage, new PictureCaptchaCallback(this),
				new PictureCaptchaListener(this));
		captchaHelper.refresh();

		findViewById(R.id.teacher_captcha_negative_button).setOnClickListener(
				this);
	}

	private void initArguments() {
		// The intent must carry extras; getExtras returning null would throw here.
		Bundle b = getIntent().getExtras();
		requestUrl = b.getString("requestUrl");
		phone = b.getString("phone");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.teacher_captcha_positive_button) { // 提交
			submit();
		} else if (id == R.id.captcha_change_btn) { // 换一张
			StatisticsHelper.logWithArgs("m_DEUlH3Ki",
					"graph_change_click");
			captchaHelper.refresh();
		} else if (id == R.id.teacher_captcha_negative_button) { // 取消
			finish();
		}
	}

	private void submit() {
		// Empty input only shows a toast, and no request is sent.
		if (StringUtils.isEmpty((captchaInput.getText().toString()))) {
			CustomToast.showToast("请正确输入图中的验证码", true).show();
		} else {
			params = buildParams();
			sendRequest();
		}
	}

	public HashMap buildParams() {
		params.clear();
		params.put("user_code", phone);
		String imei = UtilsHolder.getHelper().getImei();
		params.put("imei", imei);
		params.put("captchaCode", captchaInput.getText().toString());
		params.put("captchaToken", captchaHelper.getToken());
		return params;
	}

	private void sendRequest() {
		ApiManager.getInstance().send(requestUrl, params, this);
	}

	@Override
	public void onResult(boolean isSuccess, String msg, int code) {
		StatisticsHelper.logWithArgs("m_DEUlH3Ki",
				"graph_vertification_confirm_button_click", isSuccess ? "success"
						: "fail");
		if (isSuccess) {
			CustomToast.showToast("验证码已发送，请注意查收", true).show();
			EventCenter.Event event = new EventCenter.Event(1087);
			event.data = msg;
			EventCenter.dispatch(event);
			finish();
		} else {
			captchaHelper.refresh();
			captchaInput.setText("");
			CustomToast.showToast(msg, true).show();
		}
	}
}
