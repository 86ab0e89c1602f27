/*
 * Shows a preview of the chosen homework questions in a web fragment, with a bottom bar giving
 * their count and estimated time, and leads on to assigning them. onCreate reads the load URL and
 * params from the intent and hands them to PrimaryTeacherPreViewFragment. It then builds the
 * summary from HomeworkDataStore's group summaries, and the activity finishes itself when the
 * store has no summaries. Event 1007 rebuilds the summary and event 1023 closes the screen; both
 * are registered in onCreate and removed in onDestroy. Tapping the confirm button either opens the
 * next screen straight away or first asks for confirmation, depending on the store's group-count
 * check.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkGroupBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.TeacherSetExpandingHomeworkActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PrimaryTeacherPreViewActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventListener {

	// 试题确认布置按钮
	private View confirmButton;

	// 底部确认布置
	private TextView confirmText;

	/**
	 * Created on the first tap that fails the group-count check, then reused.
	 */
	Dialog confirmDialog;

	// 标题
	private TeacherCommonHeaderView headerView;

	// 页面load内容
	private String loadUrl = "";
	/**
	 * Both come from the intent extras key_load_url and key_load_params and go unchanged to the
	 * preview fragment; getStringExtra leaves either one null when its extra is missing.
	 */
	private String loadParams = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_preview_fragment_layout);
		if (getIntent() != null) {
			loadUrl = getIntent().getStringExtra("key_load_url");
			loadParams = getIntent().getStringExtra("key_load_params");
		}
		initViews();
		// After recreation the FragmentManager restores the tagged fragment itself, so adding it
		// only when the tag is not found keeps a single preview fragment in the container.
		if (getSupportFragmentManager().findFragmentByTag(PrimaryTeacherPreViewFragment.class.getSimpleName()) == null) {
			addPreviewFragment();
		}
		// Runs after initViews because it writes to confirmText, and it may finish the activity at
		// once when there is nothing to preview.
		refreshSummary();
		EventCenter.register(1023, this);
		EventCenter.register(1007, this);
		trackPageLoad();
		StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_preview_load", HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore
			.getInstance().getObjectKey(), HomeworkDataStore.getInstance().getBatchId());
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_preview_homework_title);
		headerView.setVisibility(View.GONE);
		confirmText = (TextView) findViewById(R.id.confirm_content);
	}

	private void addPreviewFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment previewFragment = new PrimaryTeacherPreViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_load_url", loadUrl);
		bundle.putString("key_load_params", loadParams);
		bundle.putInt("key_show_title", 0);
		previewFragment.setArguments(bundle);
		transaction.addToBackStack(PrimaryTeacherPreViewFragment.class.getSimpleName());
		// commitAllowingStateLoss lets the add go through even after the state has been saved, at
		// the cost of losing the transaction if the activity is then restored.
		transaction.add(R.id.perview_group, previewFragment, PrimaryTeacherPreViewFragment.class.getSimpleName()).commitAllowingStateLoss();
	}

	@Override
	public void onEvent(Event event) {
		switch (event.code) {
		case 1007:
			refreshSummary();
			break;
		case 1023:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing directly skips the default back handling, which would first pop the back-stack
		// entry added in addPreviewFragment and leave an empty container.
		this.finish();
		StatisticsHelper.logSimple("preview", "return_to_selection");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the two registrations made in onCreate.
		EventCenter.unregister(1023, this);
		EventCenter.unregister(1007, this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_confirm_homework:
			// A sufficient count goes straight on; otherwise the teacher must first answer the
			// dialog's adjust or continue buttons.
			if (HomeworkDataStore.getInstance().isGroupCountSufficient()) {
				openHomeworkSetting();
			} else {
				showConfirmDialog();
			}
			StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_previewHomework_assignHomework_click",
					new String[] { HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectKey() });
			break;
		default:
			break;
		}
	}

	/**
	 * It is package-private and final, so other classes in this package can call it. An object key
	 * equal to "Expand" opens the expanding-homework screen, and any other key opens the primary
	 * save screen.
	 */
	final void openHomeworkSetting() {
		if (StringUtils.equals(HomeworkDataStore.getInstance().getObjectKey(), "Expand")) {
			Intent intent = new Intent(PrimaryTeacherPreViewActivity.this, TeacherSetExpandingHomeworkActivity.class);
			startActivity(intent);
		} else {
			startActivity(new Intent(PrimaryTeacherPreViewActivity.this, PrimarySaveHomeworkActivity.class));
		}
	}

	private void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = TeacherDialogs.createConfirmDialog(PrimaryTeacherPreViewActivity.this, "", "确认布置这些题目吗？",
					new PreViewAdjustPopupListener(PrimaryTeacherPreViewActivity.this), new PreViewAssignPopupListener(
							PrimaryTeacherPreViewActivity.this), false, "调整题目", "继续布置");
		}
		// The isShowing guard stops a repeated tap from showing the dialog or logging the popup
		// twice.
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
			StatisticsHelper.logWithArgs("m_IqGVA7ha", "popup_lesstitle_show", new String[] { HomeworkDataStore.getInstance()
					.getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectKey() });
		}
	}

	/**
	 * 刷新概要信息
	 */
	private void refreshSummary() {
		List<TeacherHomeworkGroupBean> groups = HomeworkDataStore.getInstance().getGroupSummaries();
		if (groups == null || groups.size() <= 0) {
			finish();
			return;
		}
		// Min and max of both question count and seconds start at the first group. Because min
		// never exceeds max, a value can beat only one of them, so else-if is enough.
		int maxCount = groups.get(0).num;
		int minCount = groups.get(0).num;
		int maxSecond = groups.get(0).seconds;
		int minSecond = groups.get(0).seconds;
		for (TeacherHomeworkGroupBean group : groups) {
			if (group.num > maxCount) {
				maxCount = group.num;
			} else if (group.num < minCount) {
				minCount = group.num;
			}
			if (group.seconds > maxSecond) {
				maxSecond = group.seconds;
			} else if (group.seconds < minSecond) {
				minSecond = group.seconds;
			}
		}
		String questionCount = "";
		String time = "";
		String questUnit = HomeworkDataStore.getInstance().getQuestionUnit();
		if (StringUtils.isEmpty(questUnit)) {
			questUnit = "道题";

		}
		if (minCount == maxCount) {
			questionCount = "共" + maxCount + questUnit;
		} else if (minCount < maxCount) {
			questionCount = "共" + minCount + "~" + maxCount + questUnit;
		}
		if (minSecond == maxSecond) {
			// Seconds round up to whole minutes. Groups with 5 and 8 questions taking 90 and 300
			// seconds give "共5~8道题 ,预计2~5分钟", since ceil(90/60) is 2 and 300/60 is 5. Equal values
			// give a single number.
			time = "预计" + (int) Math.ceil(maxSecond / 60f) + "分钟";
		} else if (minSecond < maxSecond) {
			time = "预计" + (int) Math.ceil(minSecond / 60f) + "~" + (int) Math.ceil(maxSecond / 60f) + "分钟";
		}

		if (StringUtils.isEmpty(questionCount) || StringUtils.equals(questionCount, "0")) {
			finish();
			return;
		}
		confirmText.setText(questionCount + " ," + time);
		// This class becomes the button's click listener only after a summary has been shown.
		confirmButton = findViewById(R.id.go_confirm_homework);
		confirmButton.setOnClickListener(this);

	}

	private void trackPageLoad() {
		StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_previewHomework_load", new String[] { HomeworkDataStore.getInstance()
				.getCurrentSectionId() });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics and push SDK resume and pause calls are paired across onResume and
		// onPause.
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
