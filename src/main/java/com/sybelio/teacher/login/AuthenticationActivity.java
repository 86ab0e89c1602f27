/*
 * Shows an alert that cannot be dismissed from outside, built from the launching intent's extras,
 * and can send the user to a web page given as the ok action. onCreate inflates the layout, fills
 * it through showAlertFromIntent and then binds both buttons to onClick. onNewIntent refills the
 * same views from the new extras. The parsed strings are kept in fields so onClick can decide
 * whether to open the page and whether to close. Touches outside and the back key are both
 * ignored, so only the buttons can end the activity.
 */
package com.sybelio.teacher.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private TextView alertTitleText;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private String cancelButtonText;
	private String okButtonText;
	private String okButtonAction;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_authentication);
		// Together with onKeyDown swallowing the back key, this leaves the two buttons as the only
		// way to close the alert.
		setFinishOnTouchOutside(false);
		initViews();
		showAlertFromIntent(getIntent());
		bindListeners();
	}

	private void bindListeners() {
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
	}

	private void showAlertFromIntent(Intent intent) {
		// initViews sets this title view to GONE, so the text is set but not displayed.
		alertTitleText.setText(this.getResources().getString(R.string.authentication_error));
		Bundle bundle = intent.getExtras();
		// Without extras the fields and buttons keep their previous state, which on a first launch
		// means the layout defaults.
		if (bundle != null) {
			cancelButtonText = bundle.getString("cancel_button");
			okButtonText = bundle.getString("ok_button");
			okButtonAction = bundle.getString("ok_button_action");
			message = bundle.getString("message");
			messageView.setText(message);
			// Example: cancel text set but ok text or ok action missing gives one positive button
			// carrying the cancel text. Cancel text, ok text and ok action all set gives both
			// buttons.
			if (!StringUtils.isEmpty(cancelButtonText)) {
				if (!StringUtils.isEmpty(okButtonText) && !StringUtils.isEmpty(okButtonAction)) {
					negativeButton.setVisibility(View.VISIBLE);
					negativeButton.setText(cancelButtonText);
					positiveButton.setText(okButtonText);
				} else {
					negativeButton.setVisibility(View.GONE);
					positiveButton.setText(cancelButtonText);
				}
			} else {
				// With no cancel text only the positive button shows. It uses the ok text or a
				// built-in label when an action exists, and another built-in label when there is
				// no action.
				if (!StringUtils.isEmpty(okButtonAction)) {
					negativeButton.setVisibility(View.GONE);

					String positiveButtonString = "去下载";
					if (!StringUtils.isEmpty(okButtonText)) {
						positiveButtonString = okButtonText;
					}

					positiveButton.setText(positiveButtonString);
				} else {
					negativeButton.setVisibility(View.GONE);
					positiveButton.setText("知道了");
				}
			}
		}
	}

	private void initViews() {
		alertTitleText = (TextView) findViewById(R.id.base_alert_title_text);
		alertTitleText.setVisibility(View.GONE);
		messageView = (TextView) findViewById(R.id.base_custom_alert_dialog_msg_text);
		negativeButton = (Button) findViewById(R.id.base_custom_alert_dialog_negative_button);
		positiveButton = (Button) findViewById(R.id.base_custom_alert_dialog_positive_button);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showAlertFromIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_custom_alert_dialog_negative_button:
			finish();
			break;
		case R.id.base_custom_alert_dialog_positive_button:
			// okButtonAction is passed as the URL the web view page loads, with a fixed title
			// string.
			if (!StringUtils.isEmpty(okButtonAction)) {
				Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
				intent.putExtra("key_title", context.getString(R.string.net_api_down_load_primary_client_url_title));
				intent.putExtra("key_load_url", okButtonAction);
				context.startActivity(intent);
			}
			// 只有跳转链接且无取消按钮时保持弹窗
			if (StringUtils.isEmpty(okButtonAction) || !StringUtils.isEmpty(cancelButtonText)) {
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
