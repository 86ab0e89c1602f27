/*
 * Hosts the online customer service web page in a fragment, and sends the back key to a
 * satisfaction dialog once the fragment allows it. On first creation it builds the fragment to
 * load the service URL by POST, and passes the caller's service_params extra as the load
 * parameters. After recreation it reuses the fragment that the manager restored to the container.
 */
package com.sybelio.teacher.personal.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sybelio.log.Logger;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CustomerServiceUtils;

public class TeacherCustomerServiceActivity extends MyBaseFragmentActivity{
	private Logger logger6 = new Logger("CustomerServiceActivity");
	/**
	 * Intent extra key; its string value becomes the fragment's key_load_params argument.
	 */
	public static final String EXTRA_SERVICE_PARAMS = "service_params";
	
    TeacherCustomerServiceFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_common_webview_with_title);
		
		Intent i = getIntent();
		FragmentManager fm = getSupportFragmentManager();
		fragment = (TeacherCustomerServiceFragment) fm.findFragmentById(R.id.teacher_fragment_group);
		// Null only on first launch; when the framework restores the fragment, adding a new one
		// would stack two copies in the same container.
		if (fragment == null) {
		FragmentTransaction ft = fm.beginTransaction();
		fragment = new TeacherCustomerServiceFragment();
		Bundle arguments = new Bundle(); 
		arguments.putString("key_load_url", CustomerServiceUtils.buildOnlineCsmUrl());
		arguments.putString("key_load_params", i.getStringExtra(EXTRA_SERVICE_PARAMS));
		arguments.putBoolean("key_is_post", true);
		arguments.putInt("key_show_title", 0);
		fragment.setArguments(arguments);
		ft.add(R.id.teacher_fragment_group, fragment);
		ft.commit();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bret = false;
		// Back is consumed to show the survey only once the fragment's canShowDialog flag is set;
		// otherwise the default key handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && fragment.shouldShowDialog()) {
			fragment.getCustomerServiceDialog().show();
			bret = true;
		} else {
			bret = super.onKeyDown(keyCode, event);
		}
		return bret;
	}
}
