/*
 * Hosts two switchable tabs, a homework report and a mock exam page, in one fragment container.
 * Fragments live in a SparseArray keyed by the tab's view id and are tagged in the FragmentManager
 * with that id as a string, which lets a recreated activity find and reuse them. The starting tab
 * comes from the intent's fragment class, then from saved state, and otherwise defaults to the
 * first tab. Clicks mark the tab view selected and swap fragments by hide and show. Closing the
 * screen after it was opened with fromType 3 restarts the main activity in a fresh task.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.mock.firstpage.MockExamFirstPageFragment;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class JuniorTeacherHomeworkInfoActivity extends MyBaseFragmentActivity implements View.OnClickListener,
		TeacherCommonHeaderView.HeaderActionListener {
	/**
	 * 被切换选中的fragment
	 */
	private static final String KEY_LAST_SELECT_FRAGMENT = "last_select_fragment_tag";

	private TeacherCommonHeaderView header;

	/**
	 * The tab view marked selected now; selectTabView ignores a repeat selection of it.
	 */
	private View currentTabView = null;

	private int fromType;

	/**
	 * 选择的是哪个Tabid
	 */
	private int selectedTabId = 0;

	/**
	 * restoreFragments fills both keys, so neither value is null afterwards.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	private TextView reportTab = null;

	private TextView mockExamTab = null;

	private TextView thirdTab = null;

	/**
	 * The fragment shown now; showFragment hides it before showing another.
	 */
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junior_teacher_layout_homework_info);
		fromType = getIntent().getIntExtra("teacher_check_homework_from", 0);
		initHeader();
		// parseFragmentType must run before restoreFragments, which reads 0 as no choice from the
		// intent.
		selectedTabId = parseFragmentType(getIntent());
		restoreFragments(savedInstanceState);
		// Tab views get their listeners after restoreFragments has already marked the selected
		// one.
		initTabViews();
	}

	private void initHeader() {
		header = (TeacherCommonHeaderView) findViewById(R.id.junior_teacher_homework_list_title);
		header.setTitle(getString(R.string.teacher_homework_list_title));
		header.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
		header.setButtonsVisibility(View.VISIBLE, View.GONE);
		header.setActionListener(this);
	}

	@Override
	public void onHeaderAction(int actionId) {
		switch (actionId) {
		case 0:
			finish();
			break;
		default:
			break;
		}

	}

	private void initTabViews() {
		reportTab = (TextView) findViewById(R.id.tv_homework_tab_1);
		reportTab.setOnClickListener(this);
		mockExamTab = (TextView) findViewById(R.id.tv_homework_tab_2);
		mockExamTab.setOnClickListener(this);
		mockExamTab.setText("考试报告");
		thirdTab = (TextView) findViewById(R.id.tv_homework_tab_3);
		thirdTab.setOnClickListener(this);
		// Only two tabs are used; the third tab and one divider are hidden.
		thirdTab.setVisibility(View.GONE);
		findViewById(R.id.view_stick_1).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		selectTabView(v);
		// selectedTabId is updated before showFragment because showFragment uses it as the tag of
		// a newly added fragment.
		selectedTabId = v.getId();

		showFragment(fragments.get(selectedTabId));
	}

	/**
	 * 解析跳转的fragment
	 * 
	 * @param intent
	 */
	private int parseFragmentType(Intent intent) {

		if (intent != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Fragment> type = (Class<? extends Fragment>) intent
					.getSerializableExtra("fragment_open_type");
			if (type != null) {
				if (type == JuniorTeacherHomeworkReportFragment.class) {
					return R.id.tv_homework_tab_1;
				} else if (type == MockExamFirstPageFragment.class) {
					return R.id.tv_homework_tab_2;
				}
			}

		}

		return 0;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so a recreated activity reopens the same tab when the intent names none.
		outState.putInt(KEY_LAST_SELECT_FRAGMENT, selectedTabId);
		super.onSaveInstanceState(outState);
	}

	private void restoreFragments(Bundle savedInstanceState) {
		if (selectedTabId == 0) {
			if (savedInstanceState != null) {
				selectedTabId = savedInstanceState.getInt(KEY_LAST_SELECT_FRAGMENT);
			} else {
				selectedTabId = R.id.tv_homework_tab_1;
			}
		}
		// Looked up by the same tags used when adding, so after recreation the FragmentManager's
		// restored instances are reused instead of duplicated.
		fragments.put(R.id.tv_homework_tab_1,
				getSupportFragmentManager().findFragmentByTag(R.id.tv_homework_tab_1 + ""));
		fragments.put(R.id.tv_homework_tab_2,
				getSupportFragmentManager().findFragmentByTag(R.id.tv_homework_tab_2 + ""));

		// Any tab without a restored fragment gets a fresh instance.
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.valueAt(i) == null) {
				int key = fragments.keyAt(i);
				if (key == R.id.tv_homework_tab_1) {
					fragments.setValueAt(i, new JuniorTeacherHomeworkReportFragment());
				} else if (key == R.id.tv_homework_tab_2) {
					MockExamFirstPageFragment mockExamFragment = new MockExamFirstPageFragment();
					fragments.setValueAt(i, mockExamFragment);
				}
			}
		}

		currentFragment = fragments.get(selectedTabId);

		// On a fresh start only the selected fragment is added; the other is added the first time
		// its tab is clicked.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.junior_teacher_homework_info_fragment_container, currentFragment, selectedTabId + "")
					.commitAllowingStateLoss();
		} else {
			// After recreation the restored fragments are already attached, so only visibility is
			// set: the selected one is shown and every other added one is hidden.
			FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.keyAt(i) == selectedTabId) {
					transition.show(fragments.valueAt(i));
				} else if (fragments.valueAt(i).isAdded()) {
					transition.hide(fragments.valueAt(i));
				}

			}
			transition.commitAllowingStateLoss();
		}
		selectTabView(findViewById(selectedTabId));
	}

	/**
	 * Clicking the already selected tab does nothing; otherwise the previous view is deselected
	 * first.
	 */
	private void selectTabView(View v) {
		if (v != null) {
			if (currentTabView != null) {
				if (currentTabView == v) {
					return;
				} else {
					currentTabView.setSelected(false);
				}
			}
			v.setSelected(true);
			currentTabView = v;
		}
	}

	private void showFragment(Fragment toFragment) {
		if (toFragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			boolean alreadyShown = false;
			// A target that was never added is added with the current selectedTabId as its tag;
			// otherwise it is only shown. commitAllowingStateLoss lets the switch go ahead even
			// after state has been saved.
			if (currentFragment != toFragment) {
				if (!toFragment.isAdded()) {
					transaction.hide(currentFragment)
							.add(R.id.junior_teacher_homework_info_fragment_container, toFragment,
									selectedTabId + "").show(toFragment).commitAllowingStateLoss();
				} else {
					transaction.hide(currentFragment).show(toFragment).commitAllowingStateLoss();
				}

				currentFragment = toFragment;
			} else {
				alreadyShown = true;
			}
		}
	}

	@Override
	public void finish() {
		// NEW_TASK with CLEAR_TASK clears this task and starts TeacherMainActivity as its root, so
		// leaving with fromType 3 lands on the main screen rather than on whatever started this
		// one.
		if (fromType == 3) {
			Intent intent = new Intent(this, TeacherMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes through finish, so the fromType 3 rule applies to it as well.
		finish();
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the Umeng and JPush SDKs track this page's foreground time.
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
