/*
 * Shows one homework's report page and the actions a teacher can take on it. The list activity's
 * intent supplies the homework, the report URL and the bottom-bar mode. onCreate reads them,
 * builds the deadline row and the bottom bar, and embeds
 * PrimaryTeacherHomeworkResultDetailFragment with the URL. The fragment calls back through
 * onPageReady (also triggered by events 1025 and 1030) to receive the homework, and through
 * onMessage to open the analysis page. Leaving goes through confirmExit and finish, which can post
 * event 1021 so the list reloads.
 */
package com.sybelio.teacher.primaryschool.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.CheckHomeworkRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.correcthomework.TeacherSetAwardsActivity;
import com.sybelio.teacher.activity.correcthomework.TeacherSetCommentsActivity;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkCorrection;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.common.TeacherDataManager;
import com.sybelio.teacher.helper.DateUtil;
import com.sybelio.teacher.helper.DeadlinePickerDialog;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import java.util.Date;

public class PrimaryTeacherHomeworkResultDetailActivity extends MyBaseFragmentActivity implements View.OnClickListener,
		PrimaryTeacherHomeworkResultDetailFragment.ResultDetailListener, TeacherCommonHeaderView.HeaderListener {
	private ImageView deadlineChangeIcon;
	/**
	 * 1 shows an enabled check button, 2 shows awards and comments, and 3 shows a disabled check
	 * button; it is 3 when the extra is absent.
	 */
	private int bottomFunction; // 底部的按钮显示
	/**
	 * Passed unchanged to the fragment as key_load_url; it can be null.
	 */
	private String reportUrl; // 信息的
	private PrimaryTeacherHomeworkResultDetailFragment detailFragment;
	private TeacherCommonHeaderView headerView;
	private TextView deadlineTitleView;
	TextView deadlineTimeView;
	Dialog submitDialog, exitDialog;
	PrimaryTeacherHomeworkInfo homeworkInfo;
	TextView writeCommentsButton, setAwardsButton, checkHomeworkButton;
	/**
	 * When true, finish posts event 1021 so the list page reloads its first page.
	 */
	boolean hasPendingRefresh = false;
	View bottomLayout;

	private RelativeLayout deadlineLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_activity_layout_homework_detail);

		StatisticsTracker.track("m_wZiG7ZB0", "job_details_page");

		// Registered before the fragment is added, so events 1025 and 1030 can reach onEvent.
		registerEvents();
		readIntentExtras();
		initViews();
		// Both calls read the intent extras and the views, so they must follow readIntentExtras
		// and initViews.
		refreshDeadline();
		applyBottomFunction();
		showDetailFragment();

		StatisticsTracker.track("m_wZiG7ZB0", "page_reportdetails_load", homeworkInfo.getSubjectType(),
				homeworkInfo.getHomeworkType(), homeworkInfo.getHomeworkId());
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_detail_title);
		headerView.setTitleBarColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonsVisibility(0, View.GONE);
		headerView.setHeaderListener(this);
		headerView.setTitle(getResources().getString(R.string.teacher_homework_checked_default_title));

		// One progress dialog is created here and reused by every submitCorrection call.
		submitDialog = DialogUtils.createProgressDialog(PrimaryTeacherHomeworkResultDetailActivity.this, "提交数据中");

		writeCommentsButton = (TextView) findViewById(R.id.primary_teacher_write_comments);
		writeCommentsButton.setOnClickListener(this);

		setAwardsButton = (TextView) findViewById(R.id.primary_teacher_set_awards);
		setAwardsButton.setOnClickListener(this);

		checkHomeworkButton = (TextView) findViewById(R.id.primary_teacher_check_homework);
		checkHomeworkButton.setOnClickListener(this);
		bottomLayout = findViewById(R.id.primary_teacher_check_homework_detail_bottom);

		deadlineChangeIcon = (ImageView) findViewById(R.id.primary_teacher_homework_change_deadline_time_btn);
		deadlineTitleView = (TextView) findViewById(R.id.primary_teacher_homework_deadline_title);
		deadlineTimeView = (TextView) findViewById(R.id.primary_teacher_homework_deadline_time);
		deadlineLayout = (RelativeLayout) findViewById(R.id.primary_teacher_homework_deadline_info);
		deadlineLayout.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		bottomFunction = intent.getIntExtra("key_bottom_function", 3);
		reportUrl = intent.getStringExtra("key_load_url");
		homeworkInfo = (PrimaryTeacherHomeworkInfo) intent.getSerializableExtra("key_primary_homework_info");
	}

	private void applyBottomFunction() {
		// Cases 1 and 2 set the visibility of all three buttons. Case 3 leaves the awards and
		// comments buttons as the layout defines them, and other values leave the bar untouched.
		switch (bottomFunction) {
			// 未批阅未提交状态,需要显示批阅
			case 1:
				bottomLayout.setVisibility(View.VISIBLE);
				checkHomeworkButton.setVisibility(View.VISIBLE);
				checkHomeworkButton.setEnabled(true);
				setAwardsButton.setVisibility(View.GONE);
				writeCommentsButton.setVisibility(View.GONE);
				break;
			// 已批阅从此状态需要显示奖励和评语
			case 2:
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout.setEnabled(true);
				checkHomeworkButton.setVisibility(View.GONE);
				setAwardsButton.setVisibility(View.VISIBLE);
				writeCommentsButton.setVisibility(View.VISIBLE);
				break;
			// 已经提交状态没有批阅显示灰色
			case 3:
				bottomLayout.setVisibility(View.VISIBLE);
				checkHomeworkButton.setVisibility(View.VISIBLE);
				checkHomeworkButton.setEnabled(false);
				break;
			default:
				break;
		}
	}

	private void showDetailFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		detailFragment = new PrimaryTeacherHomeworkResultDetailFragment();
		Bundle bundle = new Bundle();
		// The fragment reads its URL from this bundle, so the arguments are set before the
		// transaction.
		bundle.putInt("key_show_title", 8);
		bundle.putString("key_load_url", reportUrl);
		detailFragment.setArguments(bundle);

		ft.replace(R.id.primary_teacher_homework_detail_view, detailFragment);
		ft.commit();

		// commit() only schedules the transaction, so the listener is in place before the fragment
		// is attached and can call back.
		detailFragment.setResultDetailListener(this);
	}

	private void refreshDeadline() {
		// A true isShowAdjust() makes the deadline row adjustable; a null homework leaves the row
		// as laid out.
		if (homeworkInfo != null) {
			if (!homeworkInfo.isShowAdjust()) {
				updateDeadlineView(false);
			} else {
				updateDeadlineView(true);
			}
		}
	}

	/**
	 * The argument decides only whether the row is clickable and styled as active. The title
	 * reflects isTerminated either way, and both branches write the same end-time text. Example:
	 * isShowAdjust() true and isTerminated() false give the normal title, a white clickable row
	 * and a visible change icon.
	 */
	final void updateDeadlineView(boolean reachMaxAdjustCount) {
		if (homeworkInfo.isTerminated()) {
			deadlineTitleView.setText(getString(R.string.teacher_homework_over_deadline_text));
		} else {
			deadlineTitleView.setText(getString(R.string.teacher_homework_deadline_text));
		}
		deadlineLayout.setEnabled(reachMaxAdjustCount);
		if (reachMaxAdjustCount) {
			deadlineLayout.setBackgroundColor(getResources().getColor(R.color.white));
			deadlineTitleView.setTextColor(getResources().getColor(R.color.teacher_todo_title_color));
			Drawable deadlineDrawable = getResources().getDrawable(R.drawable.teacher_homework_deadline_time_icon);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size first.
			deadlineDrawable.setBounds(0, 0, deadlineDrawable.getMinimumWidth(), deadlineDrawable.getMinimumHeight());

			/* 将定义的图片放置在TextView左边 */
			deadlineTitleView.setCompoundDrawables(deadlineDrawable, null, null, null);

			deadlineTimeView.setText(String.format(getResources().getString(R.string.teacher_homework_deadline_set),
					DateUtil.formatTime(homeworkInfo.getEndTime(), DateUtil.FORMAT_DATE, DateUtil.FORMAT_WEEKDAY),
					DateUtil.formatDate(new Date(DateUtil.parseTime(homeworkInfo.getEndTime(),
							DateUtil.FORMAT_DATE)))));

			deadlineTimeView.setTextColor(getResources().getColor(R.color.teacher_book_hint_text_color));
			deadlineChangeIcon.setVisibility(View.VISIBLE);
		} else {
			deadlineLayout.setBackgroundColor(getResources().getColor(R.color.teacher_homework_deadline_over_bg_color));
			deadlineTitleView.setTextColor(getResources().getColor(R.color.teacher_book_hint_text_color));
			Drawable deadlineDrawable = getResources().getDrawable(
					R.drawable.teacher_homework_deadline_time_over_icon);
			deadlineDrawable.setBounds(0, 0, deadlineDrawable.getMinimumWidth(), deadlineDrawable.getMinimumHeight());

			/* 将定义的图片放置在TextView左边 */
			deadlineTitleView.setCompoundDrawables(deadlineDrawable, null, null, null);

			deadlineTimeView.setText(String.format(getResources().getString(R.string.teacher_homework_deadline_set),
					DateUtil.formatTime(homeworkInfo.getEndTime(), DateUtil.FORMAT_DATE, DateUtil.FORMAT_WEEKDAY),
					DateUtil.formatDate(new Date(DateUtil.parseTime(homeworkInfo.getEndTime(),
							DateUtil.FORMAT_DATE)))));
			deadlineTimeView.setTextColor(getResources().getColor(R.color.teacher_book_hint_text_color));
			// INVISIBLE keeps the icon's space, so the row's layout does not shift between states.
			deadlineChangeIcon.setVisibility(View.INVISIBLE);

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.primary_teacher_homework_deadline_info:
				// Reachable only while the row is enabled. The picker starts at the end time
				// reformatted from FORMAT_DATE to FORMAT_TIME, and the chosen value goes to
				// DeadlinePickListener.
				if (homeworkInfo != null) {
					StatisticsTracker.track("m_wZiG7ZB0", "page_reportdetails_adjust_time_click",
							homeworkInfo.getSubjectType(), homeworkInfo.getHomeworkType(), homeworkInfo.getHomeworkId());
					DeadlinePickerDialog deadlinePicker = new DeadlinePickerDialog(
							PrimaryTeacherHomeworkResultDetailActivity.this, DateUtil.formatTime(String
									.valueOf(homeworkInfo.getEndTime()), DateUtil.FORMAT_DATE,
									DateUtil.FORMAT_TIME), false);
					deadlinePicker.setOnDeadlinePickListener(new DeadlinePickListener(
							PrimaryTeacherHomeworkResultDetailActivity.this));
					deadlinePicker.show();
				}
				break;
			// 一键写评语
			case R.id.primary_teacher_write_comments:
				Intent writeComments = new Intent(PrimaryTeacherHomeworkResultDetailActivity.this,
						TeacherSetCommentsActivity.class);
				writeComments.putExtra("key_comments_from", 2);
				// The comment screen gets the homework id, type and subject, with
				// key_comments_from 2.
				writeComments.putExtra("key_homework_id", homeworkInfo.getHomeworkId());
				writeComments.putExtra("key_homeowrk_type", homeworkInfo.getHomeworkType());
				writeComments.putExtra("primary_homework_subject", homeworkInfo.getSubjectType());
				startActivity(writeComments);
				StatisticsTracker.track("m_wZiG7ZB0", "page_reportdetails_onekey_write_comments_click",
						homeworkInfo.getSubjectType(), homeworkInfo.getHomeworkType(), homeworkInfo.getHomeworkId());
				break;
			// 一键奖励
			case R.id.primary_teacher_set_awards:
				Intent setAwardsIntent = new Intent(PrimaryTeacherHomeworkResultDetailActivity.this,
						TeacherSetAwardsActivity.class);
				setAwardsIntent.putExtra("key_homework_id", homeworkInfo.getHomeworkId());
				// The award screen also needs the class id, sent as a string.
				setAwardsIntent.putExtra("key_clazz_id", String.valueOf(homeworkInfo.getClazzId()));
				setAwardsIntent.putExtra("key_comments_from", 2);
				setAwardsIntent.putExtra("key_homeowrk_type", homeworkInfo.getHomeworkType());
				setAwardsIntent.putExtra("primary_homework_subject", homeworkInfo.getSubjectType());
				startActivity(setAwardsIntent);
				StatisticsTracker.track("m_wZiG7ZB0", "page_reportdetails_onekey_award_click",
						homeworkInfo.getSubjectType(), homeworkInfo.getHomeworkType(), homeworkInfo.getHomeworkId());
			default:
				break;
			// 批阅作业
			case R.id.primary_teacher_check_homework:
				submitCorrection();
				break;

		}
	}

	private void submitCorrection() {
		// The shared dialog is shown only if it is not already visible. The request needs only the
		// homework id, and its result goes to CorrectionCallback.
		if (!submitDialog.isShowing()) {
			submitDialog.show();
		}
		PrimarySubmitHomeworkCorrection correction = new PrimarySubmitHomeworkCorrection();
		correction.setHomeworkId(homeworkInfo.getHomeworkId());
		correction.setIsBatch(true);
		RequestManager.request(new CheckHomeworkRequest(homeworkInfo.getHomeworkId()), new CorrectionCallback(this));
	}

	@Override
	public void onHeaderButtonClick(int index) {
		// The header's button 0 exits the same way as the back key.
		if (0 == index) {
			confirmExit();
		}
	}

	/**
	 * Hands the homework to the fragment once it reports ready; events 1025 and 1030 repeat this.
	 */
	@Override
	public void onPageReady() {
		detailFragment.setHomeworkInfo(homeworkInfo);
	}

	/**
	 * Forwards the fragment's data string, plus subject and type, to the analysis page. Any
	 * exception there is printed and the detail page stays open.
	 */
	@Override
	public void onMessage(String data) {
		try {
			Intent pushAnalysisIntent = new Intent(PrimaryTeacherHomeworkResultDetailActivity.this,
					PrimaryTeacherHomeworkAnalysisActivity.class);
			pushAnalysisIntent.putExtra("key_go_next_page_info", data);
			pushAnalysisIntent.putExtra("primary_homework_subject", homeworkInfo.getSubjectType());
			pushAnalysisIntent.putExtra("primary_homework_type", homeworkInfo.getHomeworkType());
			startActivity(pushAnalysisIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyPendingRefresh() {
		// Event 1021 makes PrimaryTeacherHomeworkInfoActivity reload its first page.
		if (hasPendingRefresh) {
			EventCenter.post(new EventCenter.Event(1021));
		}
	}

	private void registerEvents() {
		EventCenter.register(1025, this);
		EventCenter.register(1030, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1025, this);
		EventCenter.unregister(1030, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (event.id == 1025 || event.id == 1030) {
			onPageReady();
		}
	}

	@Override
	public void finish() {
		// Posting before unregistering and finishing lets the list receive the event while this
		// page closes.
		notifyPendingRefresh();
		unregisterEvents();
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.b(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Back does not finish directly; it goes through the same confirmation as the header button.
	 */
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	private void confirmExit() {
		// With at least one item selected in TeacherDataManager, the teacher must answer a
		// two-button dialog whose listeners decide what happens next. With none selected, the page
		// finishes at once.
		if (TeacherDataManager.getInstance().getSelectedCount() > 0) {
			// 提示
			exitDialog = DialogUtils.createTwoButtonDialog(this, null,
					getString(R.string.primary_teacher_set_similar_questions),
					new ExitConfirmListener(PrimaryTeacherHomeworkResultDetailActivity.this), new ExitCancelListener(
							PrimaryTeacherHomeworkResultDetailActivity.this), false, "确定", "取消");
			exitDialog.show();
		} else {
			finish();
		}
	}
}
