/*
 * Full-screen host for ChatPublishFragment. onCreate reads the page URL and the back-button flag
 * from the intent, falls back to a default notice path when the URL is empty, formats the result
 * with H5UrlHelper, then adds the fragment with those values as arguments. Resume and pause are
 * forwarded to the Umeng and JPush SDKs.
 */
package com.sybelio.teacher.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.helper.H5UrlHelper;

public class ChatPublishNotifyActivity extends MyBaseFragmentActivity implements View.OnClickListener {
	private ChatPublishFragment publishFragment;
	// 页面地址
	public static final String KEY_URL = "key_url";
	// 是否显示返回按钮boolean类型
	public static final String KEY_SHOW_BACK = "key_show_back";
	/**
	 * Default relative path, replaced by the KEY_URL extra when that extra is non-empty.
	 */
	private String notifyUrl = "view/mobile/teacher/notice";
	public String url = "";
	public boolean showBack = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_group_webivew_layout);
		initViews();
		url = getIntent().getStringExtra(KEY_URL);
		showBack = getIntent().getBooleanExtra(KEY_SHOW_BACK, false);
		if(!StringUtils.isEmpty(url)) {	
			notifyUrl = url;
		}
		// Formatting runs after the fallback, so both the default and a supplied URL pass through
		// H5UrlHelper.
		notifyUrl = H5UrlHelper.formatUrl(notifyUrl);
		// Must run after notifyUrl and showBack are set, since both are copied into the fragment
		// arguments.
		addPublishFragment();
	}

	private void initViews() {
	}

	@Override
	public void onClick(View v) {
	}
	
	private void addPublishFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		publishFragment = new ChatPublishFragment();
		Bundle args = new Bundle();
		args.putString("key_load_url", notifyUrl);
		args.putInt("key_show_title", View.GONE);
		// Read back by ChatPublishFragment.onCreate to decide back button visibility.
		args.putBoolean( KEY_SHOW_BACK, showBack );
		publishFragment.setArguments(args);
		transaction.replace(R.id.teacher_publish_notify_view, publishFragment);
		transaction.commit();

	}



	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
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
	
	
}
