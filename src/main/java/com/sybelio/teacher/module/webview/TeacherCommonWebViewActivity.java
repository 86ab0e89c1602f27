/*
 * Hosts one web fragment and passes all intent extras to it, including values parsed from a data
 * URI. An int extra picks the fragment type. An empty view sized from key_webview_height covers
 * the rest of the screen and finishes the activity on tap. Back presses go to
 * TeacherCommonWebViewFragment.handleBack. finish may reopen the guide or main screen according to
 * fragment_open_type, so every path that closes this screen goes through that choice.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.login.TeacherGuideActivity;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.main.activity.TeacherCardInfoFragment;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class TeacherCommonWebViewActivity extends MyBaseFragmentActivity implements TeacherCommonHeaderView.HeaderClickListener {
	//老师端webview管理页面
	private Class<?> fragmentType;
	private Fragment fragment = null;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri uri;
		if (getIntent() != null) {
			uri = intent.getData();
			if (uri != null) {
				// Merged into the extras before they are copied to the fragment's arguments, so
				// URI values reach the fragment.
				intent.putExtras(CommonUtils.parseLoadUrlBundle(uri));
			}
			// Read again in finish to choose which screen to reopen.
			fragmentType = (Class<?>) intent.getSerializableExtra("fragment_open_type");
		}
		reportNotificationOpen(intent);
		setContentView(R.layout.teacher_layout_common_webview);
		emptyView = findViewById(R.id.empty_view);
		// On recreation the fragment manager restores the fragment, and this block, empty-view
		// sizing included, is skipped.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			final int targetFragment = intent.getIntExtra("teacher_go_webview_fragment", 0);
			// A value of 1 selects TeacherCardInfoFragment; any other value, including a missing
			// extra, selects TeacherCommonWebViewFragment.
			switch (targetFragment) {
			case 1:
				fragment = new TeacherCardInfoFragment();
				break;
			default:
				fragment = new TeacherCommonWebViewFragment();
				break;
			}
			Bundle bundle = intent.getExtras();
			fragment.setArguments(bundle);
			ft.add(R.id.teacher_fragment_group, fragment, "teacher_common_webview");
			// Putting the fragment on the back stack makes the count at least one, which
			// onBackPressed uses as count minus one.
			ft.addToBackStack("teacher_common_webview");
			ft.commitAllowingStateLoss();
			// The default of 1.0 gives the empty view zero height and no click. A value of 0.5 on
			// a 2000-pixel screen gives (int)(2000 * 0.5) = 1000 pixels that finish the activity
			// when tapped.
			adjustEmptyViewHeight(intent.getDoubleExtra("key_webview_height", 1.0f));
		}
	}

	private void adjustEmptyViewHeight(double percent) {
		int screenHeight = ScreenUtils.getScreenHeight();
		int emptyViewHeight = (int) (screenHeight * (1 - percent));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
		params.height = emptyViewHeight;
		emptyView.setLayoutParams(params);
		if (emptyViewHeight > 0) {
			bindEmptyViewClick();
		}
	}

	private void bindEmptyViewClick() {
		emptyView.setOnClickListener(new BackClickListener(this));
	}

	private void reportNotificationOpen(Intent intent) {
		if (intent != null) {
			// Logged to StatisticsHelper only when the extra is non-empty.
			java.lang.String openRawData = intent.getStringExtra("from_noticefaction_rawdata");
			if (!StringUtils.isEmpty(openRawData)) {
				StatisticsHelper.logWithEtc("global", "notification_message_open", openRawData + "");
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Looks up the fragment stored under the key "index", using a bundle that holds the
			// back-stack count minus one. super.onBackPressed is never called, so back is handled
			// only here.
			int index = getSupportFragmentManager().getBackStackEntryCount();
			Bundle bundle = new Bundle();
			bundle.putInt("index", index - 1);
			Fragment f = getSupportFragmentManager().getFragment(bundle, "index");
			// Any other result leaves the back press with no effect.
			if (f != null && f instanceof TeacherCommonWebViewFragment) {
				((TeacherCommonWebViewFragment) f).handleBack();
			}
		} catch (Exception e) {
			// If the lookup throws, the activity closes.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (fragment != null) {
			// Forwarded before super so the fragment created here sees results for requests
			// started from it.
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Without fragment_open_type the activity just closes.
		if (fragmentType != null) {
			Intent intent;
			// The guide screen is opened plainly; any other type opens the main screen and carries
			// the type along.
			if (fragmentType == TeacherGuideActivity.class) {
				intent = new Intent(this, TeacherGuideActivity.class);
			} else {
				intent = new Intent(this, TeacherMainActivity.class);
				intent.putExtra("fragment_open_type", fragmentType);
			}
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	public void onHeaderClick(int id) {
		// Header id 0 is treated as a back press.
		if (id == 0) {
			onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics and push SDKs are notified after super in both onResume and onPause.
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
