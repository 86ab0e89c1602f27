/*
 * Hosts one web view fragment for a homework question, fed with the activity's intent extras,
 * above a cart view whose cart stays hidden unless the intent asks for it. The activity listens on
 * the event center for four codes and closes itself on any of them, registering in onCreate and
 * unregistering in onDestroy. Back presses go to the top web view fragment rather than popping the
 * stack directly.
 */
package com.sybelio.teacher.homework.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;

public class PrimaryTeacherQuestionWebViewActivity extends MyBaseFragmentActivity {
	private PrimaryTeacherNormalCartView cartView;
	private boolean showCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_add_fragment_id_activity);
		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setPreviewText("去推荐");
		// Only on first creation: after recreation the fragment manager restores the fragment
		// itself, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			Intent intent = getIntent();

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction trainsaction = fm.beginTransaction();
			TeacherCommonWebViewFragment fragment = new TeacherCommonWebViewFragment();

			fragment.setArguments(intent.getExtras());
			trainsaction.add(R.id.teacher_fragment_group, fragment,
					"primary_teacher_common_webview");
			// Putting the transaction on the back stack makes getBackStackEntryCount at least 1,
			// which onBackPressed uses to find the top entry.
			trainsaction.addToBackStack("primary_teacher_common_webview");
			trainsaction.commitAllowingStateLoss();
		}
		// A missing show_cart extra reads as false, so the cart is suppressed by default.
		showCart = getIntent().getBooleanExtra("show_cart", false);
		cartView.setSuppressCart(!showCart);
		registerListeners();
	}

	/**
	 * 注册事件
	 */
	private void registerListeners() {
		EventCenter.register(1023,
				this);
		EventCenter.register(
				1053, this);
		EventCenter
				.register(1071,
						this);
		EventCenter
				.register(1081,
						this);
	}

	@Override
	protected void onDestroy() {
		unregisterListeners();
		cartView.release();
		super.onDestroy();
	}

	/**
	 * 反注册事件
	 */
	private void unregisterListeners() {
		EventCenter.unregister(1023,
				this);
		EventCenter.unregister(
				1053, this);
		EventCenter.unregister(
				1071, this);
		EventCenter.unregister(
				1081, this);
	}

	@Override
	public void onBackPressed() {
		try {
			// With one entry the bundle holds index 0, and the manager is asked to resolve the
			// fragment reference stored under key "index". If that yields no web view fragment
			// nothing happens, and any exception closes the activity instead.
			int ID = getSupportFragmentManager().getBackStackEntryCount();
			Bundle bundle = new Bundle();
			bundle.putInt("index", ID - 1);
			Fragment fragment = getSupportFragmentManager().getFragment(bundle,
					"index");
			if (fragment != null && fragment instanceof TeacherCommonWebViewFragment) {
				TeacherCommonWebViewFragment topFragment = (TeacherCommonWebViewFragment) fragment;
				topFragment.handleBack();
			}
		} catch (Exception e) {
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onEvent(Event event) {
		switch (event.code) {
		case 1023:
		case 1053:
		case 1071:
		case 1081:
			finish();
			break;
		}
	}
}
