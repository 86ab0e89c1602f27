/*
 * Hosts the question detail fragment. The shared header is hidden, and the cart view is configured
 * but also hidden. The intent's load url and question id are passed into the fragment's arguments.
 * The activity finishes on back or on event 1023, which it listens for from onCreate until
 * onDestroy.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class JuniorTeacherQuestionDetailActivity extends MyBaseFragmentActivity implements EventCenter.EventListener {
	private TeacherCartView cartView;
	private String loadUrl = "";
	private String questionId = "";
	private TeacherCommonHeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_junior_layout_set_homework);
		// Missing extras leave null in the fields, and the nulls are passed on to the fragment.
		if (getIntent() != null) {
			loadUrl = getIntent().getStringExtra("key_load_url");
			questionId = getIntent().getStringExtra("key_question_id");
		}
		initViews();
		showDetailFragment();
		registerEvents();
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_hm_title);
		cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
		cartView.setVisibility(View.GONE);
		cartView.setPreviewText("提交题目");
		// 设置体验作业是否开启
		if (TeacherConfigManager.getInstance().getPracticeConfig() != null
				&& !TeacherConfigManager.getInstance().getPracticeConfig().button_hide) {
			// The add-more button is shown only when a practice config exists and its button_hide
			// flag is false. In that case the preview text also changes.
			cartView.setAddMoreVisible(true);
			cartView.setAddMoreText("体验作业");
			cartView.setAddMoreBackground(R.drawable.teacher_cart_round_corner_more_bg_blue);
			cartView.setAddMoreTextColor(Color.parseColor("#FFFFFFFF"));
			cartView.setPreviewText("布置作业");
		} else {
			cartView.setAddMoreVisible(false);
		}
		headerView.setVisibility(View.GONE);
	}

	private void showDetailFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new JuniorTeacherQuestionDetailFragment();
		Bundle arg = new Bundle();
		arg.putString("key_load_url", loadUrl);
		arg.putString("key_question_id", questionId);
		fragment.setArguments(arg);
		// Committed with state loss allowed, so adding does not throw if the activity state was
		// already saved.
		transaction.addToBackStack(JuniorTeacherQuestionDetailFragment.class.getSimpleName());
		transaction.add(R.id.teacher_set_hm_fragment_id, fragment, JuniorTeacherQuestionDetailFragment.class.getSimpleName())
				.commitAllowingStateLoss();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1023:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes directly. The default would first pop the fragment added to the back stack and
		// leave an empty container.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before teardown, so event 1023 can no longer reach a destroyed activity.
		unregisterEvents();
		cartView.release();
		super.onDestroy();
	}

	private void registerEvents() {
		EventCenter.register(1023, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1023, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics and push session calls pair with the onPause calls below.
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
