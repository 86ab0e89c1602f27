/*
 * Hosts the homework report list and, for primary-school teachers, two more tabbed pages: a weekly
 * report and the mock-exam first page. Launch extras choose the source and the starting tab, and a
 * notification payload can override both. Other stages get only the report fragment, with no tabs.
 * Switching tabs hides the current fragment and adds or shows the new one, so each page stays
 * added once opened. The header's right button works only on the report tab, where it dispatches
 * event 1052. When the source is 3, closing the screen also starts the main activity.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.BaseActivity;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.firstpage.MockExamFirstPageFragment;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherHomeworkInfoActivity extends BaseActivity implements View.OnClickListener,
		TeacherCommonHeaderView.HeaderClickListener {
	private TeacherCommonHeaderView headerView;
	private Fragment reportFragment;
	private Fragment weekReportFragment;
	private Fragment examFragment;
	private LinearLayout tabLayout;
	/**
	 * Set to 3 when notification data is present; finish() checks it.
	 */
	private int fromSource;
	/**
	 * The starting tab, then the selected tab; onHeaderClick acts on the right button only while
	 * it is 0.
	 */
	private int tabIndex = 0;
	/**
	 * The teacher's stage; only "PRIMARY_SCHOOL" gets the tab bar.
	 */
	private String stage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.primary_teacher_layout_homework_info);

		readArguments();
		initViews();

		// Logs a page-load event with all of the teacher's subjects joined by commas.
		StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_reportlist_load",
				new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",")});
	}

	private void readArguments() {
		stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;

		Intent intent = getIntent();
		fromSource = intent.getIntExtra("teacher_check_homework_from", 0);
		tabIndex = intent.getIntExtra("primary_teacher_check_homework_tab", 0);

		String noticefactionRawData = intent.getStringExtra("from_noticefaction_rawdata");
		// Any non-empty notification payload sets the source to 3, even if it is not valid JSON.
		if (!StringUtils.isEmpty(noticefactionRawData)) {
			fromSource = 3;
			try {
				JSONObject object = new JSONObject(noticefactionRawData);
				String reportType = object.optString("t");
				// Only a "t" value of "week_report" changes the tab, to 1; other values keep the
				// tab from the extras, e.g. {"t":"week_report"} opens the weekly report.
				if (StringUtils.equals(reportType, "week_report")) {
					tabIndex = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_list_title);
		headerView.setTitle(getString(R.string.teacher_homework_list_title));
		headerView.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
		headerView.setClickListener(this);
		headerView.setRightEnabled(true);
		headerView.setRightText("批量检查");
		headerView.setBackgroundColor(0xff2384ff);
		headerView.setCenterTextColor(Color.parseColor("#ffffff"));
		headerView.setRightTextColor(Color.parseColor("#ffffff"));
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);

		reportFragment = new PrimaryTeacherHomeworkReportFragment();
		// The report fragment receives all of this activity's extras as its arguments.
		reportFragment.setArguments(getIntent().getExtras());
		weekReportFragment = new PrimaryTeacherHomeworkWeekReportFragment();
		examFragment = new MockExamFirstPageFragment();

		tabLayout = (LinearLayout) findView(R.id.layout_tabs);
		// Primary-school teachers get three clickable tabs, and selectTab adds the first fragment
		// shown.
		if (StringUtils.equals(stage, "PRIMARY_SCHOOL")) {
			TextView tab1 = (TextView) findChildView(tabLayout, R.id.tv_homework_tab_1);
			TextView tab2 = (TextView) findChildView(tabLayout, R.id.tv_homework_tab_2);
			TextView tab3 = (TextView) findChildView(tabLayout, R.id.tv_homework_tab_3);
			tab1.setOnClickListener(this);
			tab2.setOnClickListener(this);
			tab3.setOnClickListener(this);
			tabViews = new TextView[3];
			tabViews[0] = tab1;
			tabViews[1] = tab2;
			tabViews[2] = tab3;
			tabLayout.setVisibility(View.VISIBLE);
			selectTab(tabIndex);
		} else {
			tabLayout.setVisibility(View.GONE);
			// Without tabs the report fragment is added directly and tabViews stays null, so
			// selectTab must not be called on this path.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.primary_teacher_homework_info_fragment_container, reportFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onHeaderClick(int position) {
		if (position == 0) {
			finish();
		} else if (position == 1) {
			// Batch check is sent only from the report tab; selectTab also disables the button on
			// the other tabs.
			if (tabIndex == 0) {
				EventCenter.dispatch(new EventCenter.Event(1052));
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		if (fromSource == 3) { // 从通知栏打开的，返回时回首页
			startActivity(new Intent(this, TeacherMainActivity.class));
		}
		super.finish();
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

	/**
	 * Tab text views in order; set only on the primary-school path.
	 */
	private TextView[] tabViews;
	/**
	 * The fragment currently shown; null until the first selectTab.
	 */
	private Fragment currentFragment = null;

	private void selectTab(int selectIndex) {
		// The selected tab gets white bold text and the selected bottom drawable; the rest get
		// translucent white text, the normal style and the plain drawable.
		for (int i = 0; i < tabViews.length; i++) {
			if (selectIndex == i) {
				TextView selectedTab = tabViews[selectIndex];
				selectedTab.setTextColor(Color.WHITE);
				selectedTab.setTextAppearance(this, R.style.TeacherTabTitleBold);
				selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.primary_teacher_question_tab_img_selected);
			} else {
				TextView selectedTab = tabViews[i];
				selectedTab.setTextColor(0x5fffffff);
				selectedTab.setTextAppearance(this, R.style.TeacherTabTitleNormal);
				selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.primary_teacher_question_tab_img_normal);
			}
		}

		// Index 0 shows the report with the batch-check button enabled, while 1 and 2 clear and
		// disable it; the index must be 0, 1 or 2.
		Fragment newFragment = null;
		if (selectIndex == 0) {
			newFragment = reportFragment;
			headerView.setRightText("批量检查");
			headerView.setRightEnabled(true);
		} else if (selectIndex == 1) {
			newFragment = weekReportFragment;
			headerView.setRightText("");
			headerView.setRightEnabled(false);
		} else if (selectIndex == 2) {
			newFragment = examFragment;
			headerView.setRightText("");
			headerView.setRightEnabled(false);
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			// Hiding rather than removing keeps each fragment and its state alive between tab
			// switches.
			transaction.hide(currentFragment);
		}
		// A fragment is added the first time its tab opens and only shown after that.
		if (!newFragment.isAdded()) {
			transaction.add(R.id.primary_teacher_homework_info_fragment_container, newFragment)
					.show(newFragment).commitAllowingStateLoss();
		} else {
			transaction.show(newFragment).commitAllowingStateLoss();
		}
		// Remembered so the next switch can hide it, and the index is kept so the header button
		// knows the current tab.
		currentFragment = newFragment;
		tabIndex = selectIndex;
	}

	@Override
	public void onClick(View v) {
		// Maps each tab view id to its index.
		if (v.getId() == R.id.tv_homework_tab_1) {
			selectTab(0);
		} else if (v.getId() == R.id.tv_homework_tab_2) {
			selectTab(1);
		} else if (v.getId() == R.id.tv_homework_tab_3) {
			selectTab(2);
		}
	}
}
