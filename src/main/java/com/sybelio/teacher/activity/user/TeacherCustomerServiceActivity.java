/*
 * Shows the customer-service web page in a fragment that loads the url from
 * CustomerServiceUrlProvider by POST, with the parameter string taken from the service_params
 * extra. The back key first closes the fragment's dialog when the fragment reports that one can be
 * shown, and only otherwise falls through to the default handling.
 */
package com.sybelio.teacher.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sybelio.log.Logger;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.fragment.TeacherCustomerServiceFragment;
import com.sybelio.teacher.helper.CustomerServiceUrlProvider;

public class TeacherCustomerServiceActivity extends MyBaseFragmentActivity {

	TeacherCustomerServiceFragment fragment;

	private Logger logger = new Logger("CustomerServiceActivity");

	/**
	 * Intent extra holding the parameter string the fragment posts with the page request; a
	 * missing extra passes null to the fragment.
	 */
	public static final String EXTRA_SERVICE_PARAMS = "service_params";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_common_webview_with_title);

		Intent intent = getIntent();
		FragmentManager fm = getSupportFragmentManager();
		// After a configuration change the container already holds the restored fragment, so it is
		// reused and onCreate returns without adding a second one.
		fragment = (TeacherCustomerServiceFragment) fm.findFragmentById(R.id.teacher_fragment_group);
		if (fragment != null) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		// A new fragment is added only when none was restored into the container.
		// The field always refers to the instance shown in the container.
		fragment = new TeacherCustomerServiceFragment();
		Bundle arg = new Bundle();
		arg.putString("key_load_url", CustomerServiceUrlProvider.getUrl());
		arg.putString("key_load_params", intent.getStringExtra(EXTRA_SERVICE_PARAMS));
		arg.putBoolean("key_is_post", true);
		arg.putInt("key_show_title", 0);
		fragment.setArguments(arg);
		ft.add(R.id.teacher_fragment_group, fragment);
		ft.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Returning true for the back key keeps the default handling from finishing the activity
		// while the dialog is open; fragment is assigned on both onCreate paths, so it is set
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK&& fragment.getCanShowDialog()) {
			fragment.getDialog().dismiss();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
