/*
 * Hosts a ChatPublishFragment in its layout and configures it from the launching intent. onCreate
 * reads the URL, back flag and title visibility extras, keeps the default notice path when the URL
 * is empty, and expands the chosen path with CommonUtils.buildFullUrl. It then passes the values
 * to the fragment as arguments. onResume and onPause forward to the Umeng and JPush SDKs.
 */
package com.sybelio.teacher.module.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.StringUtils;

public class ChatPublishNotifyActivity extends MyBaseFragmentActivity implements View.OnClickListener {

	private ChatPublishFragment fragment;

	public static final String KEY_URL = "key_url";
	/**
	 * This key serves both as the intent extra name and as the fragment argument key that
	 * ChatPublishFragment reads.
	 */
	public static final String KEY_SHOW_BACK = "key_show_back";
	public static final String KEY_SHOW_TITLE = "key_show_title";

	private String loadUrl = "view/mobile/teacher/notice";
	public String url = "";
	public boolean showBack = false;
	/**
	 * Holds a View visibility constant. It defaults to GONE when the extra is absent and is handed
	 * to the fragment as "key_show_title".
	 */
	public int showTitle = View.GONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_group_webivew_layout);

		initViews();
		url = getIntent().getStringExtra(KEY_URL);
		showBack = getIntent().getBooleanExtra(KEY_SHOW_BACK, false);
		showTitle = getIntent().getIntExtra(KEY_SHOW_TITLE, View.GONE);

		// An absent or empty KEY_URL keeps the default notice path. Either path is then expanded
		// by CommonUtils.buildFullUrl on the chosen server.
		if (!StringUtils.isEmpty(url)) {
			loadUrl = url;
		}

		loadUrl = CommonUtils.buildFullUrl(loadUrl);
		showPublishFragment();
	}

	private void initViews() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 显示发布消息页
	 */
	private void showPublishFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fragment = new ChatPublishFragment();

		Bundle bundle = new Bundle();
		// The fragment receives the full URL built in onCreate, not the raw extra.
		bundle.putString("key_load_url", loadUrl);
		bundle.putInt("key_show_title", showTitle);
		bundle.putBoolean(ChatPublishNotifyActivity.KEY_SHOW_BACK, showBack);

		fragment.setArguments(bundle);
		// replace removes any fragment already in the container, so a repeated call leaves a
		// single ChatPublishFragment.
		transaction.replace(R.id.teacher_publish_notify_view, fragment);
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

		// Each SDK resume call here is paired with its pause call in onPause for the same
		// activity.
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
