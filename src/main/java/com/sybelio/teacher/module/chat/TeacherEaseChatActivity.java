/*
 * Chat screen built around an EaseChatFragment placed in R.id.container. onCreate reads userId and
 * show_time_diff. On first launch it creates a TeacherEaseChatFragment from the intent extras;
 * otherwise it looks up the restored fragment. It then sends a GroupUserListRequest for userId and
 * may warn about the phone clock. onDestroy posts bus event 5008.
 */
package com.sybelio.teacher.module.chat;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.GroupUserListRequest;
import com.sybelio.teacher.api.RequestSender;
import com.sybelio.teacher.view.MessageToast;

public class TeacherEaseChatActivity extends EaseBaseActivity {

	String userId = "";
	private EaseChatFragment chatFragment;
	boolean showTimeDiff = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.parent_activity_chat);
		if (getIntent() != null) {
			userId = getIntent().getStringExtra("userId");
			showTimeDiff = getIntent().getBooleanExtra("show_time_diff", false);
		}
		// 传入参数
		if (arg0 == null) {
			chatFragment = new TeacherEaseChatFragment();
			// The fragment receives every extra of the intent as its arguments. getExtras is null
			// if the intent carried none.
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, chatFragment).commit();
		} else {
			chatFragment = (EaseChatFragment) getSupportFragmentManager()
					.findFragmentById(R.id.container);
		}
		requestUserInfo();
		if (showTimeDiff) {
			// The warning shows each time the activity is created with show_time_diff true,
			// including after a recreation.
			MessageToast.makeText("请您校准手机时间，错误的时间可能造成消息异常").show();
		}
	}

	private void requestUserInfo() {
		RequestSender.send(new GroupUserListRequest(userId),
				new ChatInfoResponseListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	protected void onDestroy() {
		super.onDestroy();
		// Posted after super.onDestroy on every destroy, configuration changes included.
		EventBus.post(new EventBus.BusEvent(5008));
	}
}
