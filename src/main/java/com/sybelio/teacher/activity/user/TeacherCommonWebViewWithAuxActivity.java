/*
 * Hosts one web-view fragment under a shared header, with an optional auxiliary header button that
 * opens a second web page. onCreate first merges any data URI's query parameters into the intent
 * extras. It then reads the title and aux settings from those extras and, on a fresh start only,
 * adds the fragment with the load url. Back presses go to the topmost fragment so the web view can
 * step back through its own history. Header clicks either close the activity or open the auxiliary
 * page in TeacherCommonWebViewActivity.
 */
package com.sybelio.teacher.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.activity.TeacherCommonWebViewActivity;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.helper.H5UrlHelper;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * 老师个人中心通用activity。通过url显示不同的webview.
 */
public class TeacherCommonWebViewWithAuxActivity extends MyBaseFragmentActivity implements TeacherCommonHeaderView.HeaderListener {

	/** 标题 */
	private String title;
	/** 辅助按钮显示的url */
	private String auxUrl;

	/** 辅助按钮显示的title */
	private String auxTitle;

	/** 辅助按钮显示的icon id */
	private int auxIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断是否为H5透传的参数（PUSH或URL透传）
		if (getIntent() != null) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				// Query parameters of a deep link or push URI are merged into the extras before
				// loadIntentExtras reads them, so a link can supply key_title, load_aux_url or
				// key_load_url just as an explicit intent would; the two urls only when they are
				// pages of the app's own server.
				Bundle bundle = H5UrlHelper.parseUriParams(uri);
				// Removing a key only keeps it out of the merge; an extra of the same name already
				// on the intent stays as it was.
				for (String key : new String[] { "key_load_url", "load_aux_url" }) {
					if (!CommonUtils.isOwnServerUrl(bundle.getString(key))) {
						bundle.remove(key);
					}
				}
				getIntent().putExtras(bundle);
			}
		}
		setContentView(R.layout.teacher_layout_common_webview_with_title);

		// This must run after the URI merge above so that merged parameters are seen; the fields
		// it fills are read later by onHeaderItemClick.
		loadIntentExtras();
		// On recreation the fragment manager restores the earlier fragment and its back stack, so
		// adding another here would stack a duplicate web view.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			TeacherCommonWebViewFragment fragment = new TeacherCommonWebViewFragment();
			Bundle arg = new Bundle();
			arg.putString("key_load_url", intent.getStringExtra("key_load_url"));
			arg.putInt("key_show_title", 0);
			fragment.setArguments(arg);
			ft.add(R.id.teacher_fragment_group, fragment, "teacher_common_webview");
			// The transaction goes on the back stack so that onBackPressed finds a count of at
			// least one and can look the fragment up.
			ft.addToBackStack("teacher_common_webview");
			// commitAllowingStateLoss lets the commit go through even after state was saved, at
			// the cost of this transaction being missing from that saved state.
			ft.commitAllowingStateLoss();
		}
	}

	private void loadIntentExtras() {
		title = getIntent().getStringExtra("key_title");
		auxUrl = getIntent().getStringExtra("load_aux_url");
		auxTitle = getIntent().getStringExtra("key_aux_title");
		auxIcon = getIntent().getIntExtra("key_aux_icon", 0);
	}

	@Override
	public void onBackPressed() {
		try {
			// With one entry the index key holds 0, and getFragment resolves the fragment stored
			// at that index in the manager; a failed lookup throws and is caught below.
			int backEntryCnt = getSupportFragmentManager().getBackStackEntryCount();
			Bundle stateBundle = new Bundle();
			stateBundle.putInt("index", backEntryCnt - 1);
			Fragment activeFragment = getSupportFragmentManager().getFragment(stateBundle, "index");
			// super.onBackPressed is never called, so the default pop-and-finish never happens
			// here; if the fragment found is of another type, the press is ignored.
			if (activeFragment != null && activeFragment instanceof TeacherCommonWebViewFragment) {
				// 需要做后退逻辑的fragment
				TeacherCommonWebViewFragment fragment = (TeacherCommonWebViewFragment) activeFragment;
				fragment.goBack();
			}
		} catch (Exception e) {
			// Any exception from the lookup or from goBack closes the activity instead.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onHeaderItemClick(int id) {
		switch (id) {
		// Header item 0 closes the page, item 1 is the auxiliary button, and other ids are
		// ignored.
		case 0:
			finish();
			break;
		case 1:
			// 各页面的辅助按钮处理
			if (!StringUtils.isEmpty(auxUrl)) {
				// webview打开aux指定的url
				if(StringUtils.isEmpty(auxTitle)) { // 为空设置默认title
					// The default title is stored back in the field, so later clicks reuse it
					// without reading the user info again; it is built only when an aux url
					// exists.
					auxTitle = UserInfoManager.getInstance().getUserInfo().getIntegral_unit() + "说明";
				}
				// The aux page opens in its own activity on top of this one, so closing it returns
				// here.
				Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
				intent.putExtra("key_load_url", auxUrl);
				intent.putExtra("key_show_title", 0);
				intent.putExtra("key_title", auxTitle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.b(this);
		// The JPush call is paired with its onPause counterpart below.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}
}
