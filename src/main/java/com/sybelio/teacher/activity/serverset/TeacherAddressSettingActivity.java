/*
 * Shows a form with an address input and a port input plus confirm and cancel buttons, and hands
 * each click to a listener object that receives this activity rather than the views. The two
 * inputs are package-visible fields, unlike the private buttons. Resume and pause are forwarded to
 * the analytics and push libraries in matching pairs.
 */
package com.sybelio.teacher.activity.serverset;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;

public class TeacherAddressSettingActivity extends BaseActivity {

	EditText addressInput;
	EditText portInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_address_setting_layout);

		addressInput = (EditText) findViewById(R.id.middle_input_address_text);
		portInput = (EditText) findViewById(R.id.middle_input_port_text);
		positiveButton = (Button) findViewById(R.id.middle_postive_btn);
		negativeButton = (Button) findViewById(R.id.middle_negative_btn);
		// Listeners are attached only after all four views have been looked up.
		negativeButton.setOnClickListener(new AddressCancelListener(this));
		positiveButton.setOnClickListener(new AddressConfirmListener(this));

	}

	private Button positiveButton;
	private Button negativeButton;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume call here is matched by an onPause call in onPause below; removing one
		// side leaves the two libraries' session tracking unbalanced.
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
