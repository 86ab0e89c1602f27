/*
 * Success screen after registration. It greets the teacher by name, shows a tip with the user id
 * highlighted, and offers a share button that opens TeacherShareActivity with ShareConfig's title,
 * content and URL. Every exit goes through finishRegistration, which marks the user logged in
 * before finishing: the back key, back press, the close button and share-finished event 1046. The
 * share config request starts in onCreate, and its values are read when the button is tapped.
 */
package com.sybelio.teacher.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.share.ShareConfig;
import com.sybelio.teacher.module.share.TeacherShareActivity;

import org.json.JSONObject;

public class TeacherRegisterShareActivity extends MyBaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private TextView alertText;
	private TextView shareButton;
	private String userId;
	private String realName;
	private ShareConfig shareManager;
	/**
	 * Taken from the "if_blocked" extra, which defaults to true. It only decides which analytics
	 * events the share and close buttons log.
	 */
	private boolean ifBlocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_register_guide);
		StatisticsHelper.logWithArgs("m_DEUlH3Ki","create_class_success_pop_up", new String[0]);
		registerEventListeners();
		loadUserInfo();
		initViews();

		shareManager = ShareConfig.getInstance();
		shareManager.requestShareConfig();
	}
	
	private void loadUserInfo() {
		// Joining with "" gives the string form of user_id, which the tip text and the span length
		// both use.
		userId = ""
				+ TeacherInfoData.getInstance().getTeacherInfoItem().user_id;
		// A "real_name" extra takes priority over the stored teacher name.
		if (getIntent().getStringExtra(
				"real_name") != null) {
			realName = getIntent().getStringExtra(
					"real_name");
		} else {
			realName = TeacherInfoData.getInstance().getTeacherInfoItem().real_name;
		}
	}
	
	private void initViews() {
		ifBlocked = getIntent().getBooleanExtra("if_blocked", true);
		
		titleText = (TextView) findViewById(R.id.teacher_guide_tx_finish_alert_title);
		titleText.setText(getResources().getString(
				R.string.teacher_register_teacher_name, realName));

		alertText = (TextView) findViewById(R.id.teacher_guide_tx_finish_alert);
		String recommentTip = getResources().getString(
				R.string.teacher_register_recommend_tip, userId);
		SpannableString spannableString = new SpannableString(recommentTip);
		// The span runs from index 6 to 6 plus the id length, so the formatted tip must have the
		// id starting at index 6. For example, id "12345" covers [6, 11). If the text is too
		// short, setSpan throws IndexOutOfBoundsException.
		spannableString.setSpan(new TextAppearanceSpan(
				TeacherRegisterShareActivity.this,
				R.style.TeacherCreateClazzSuccessTextStyle), 6, userId.length() + 6,
				18);
		alertText.setText(spannableString);

		shareButton = (TextView) findViewById(R.id.teacher_guide_tx_share_alert);
		shareButton.setOnClickListener(this);
		View closeBtn = findViewById(R.id.teacher_share_close_btn);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		switch (keyCode) {
		// Key code 4 is consumed (true is returned) and ends registration; all other keys go to
		// the default handling.
		case 4: {
			retValue = true;
			finishRegistration();
			break;
		}

		default: {
			retValue = super.onKeyDown(keyCode, event);
		}

		}

		return retValue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_guide_tx_share_alert:
			if (ifBlocked) {
				StatisticsHelper.logWithArgs("m_DEUlH3Ki","create_class_success_invite_student_button_click", new String[0]);
			} else {
				StatisticsHelper.logSimple("register","page_select_share");
			}
			
			// The share values are read from ShareConfig at tap time, not when the screen is
			// created.
			Intent intent = new Intent(this, TeacherShareActivity.class);
			intent.putExtra("key_title",
					shareManager.getShareTitle());
			intent.putExtra("key_content",
					shareManager.getShareContent());
			intent.putExtra("key_share_url",
					shareManager.getShareUrl());
			startActivity(intent);
			break;
		case R.id.teacher_share_close_btn:
			if (ifBlocked) {
				StatisticsHelper.logWithArgs("m_DEUlH3Ki","create_class_success_close_button_click",new String[0]);
			}
			
			finishRegistration();
			break;
		}
	}
	
	private void finishRegistration() {

		// The logged-in flag is set before finishing, on every exit path.
		LoginManager.setLoggedIn(true);
		finish();
	}
	
	public boolean isBlocked() {
		return ifBlocked;
	}
	
	@Override
	protected void onResume() {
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

	@Override
	public void finish() {
		// Every exit goes through finish, so the listeners are removed here; onDestroy also
		// removes them when the system destroys the screen without finish.
		unregisterEventListeners();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterEventListeners();
		super.onDestroy();
	}
	
	// 1046: share finished, 1088: share cancelled
	private void registerEventListeners() {
		EventCenter.register(1046, this);
		EventCenter.register(1088, this);
	}
	
	private void unregisterEventListeners() {
		
		EventCenter.unregister(1046, this);
		EventCenter.unregister(1088, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		
		super.onEvent(event);
		switch( event.code ) {
		case 1046:
			JSONObject obj = (JSONObject) event.data;
			// The share channel is logged only when the result flag is true, but registration
			// finishes in either case.
			if( null != obj && obj.optBoolean("result") ) {
				
				StatisticsHelper.logWithArgs("m_DEUlH3Ki","create_class_success_share_button_click", new String[]{obj.optString("channel")});
			}
			finishRegistration();
			break;
		case 1088:
			// A cancelled share is only logged, and the screen stays open.
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","create_class_success_share_cancel_button_click", new String[0]);
			break;
		default: break;
		}
	}

	@Override
	public void onBackPressed() {
		
		
		// super is not called, so the default finish is replaced by finishRegistration.
		finishRegistration();
	}
	
}
