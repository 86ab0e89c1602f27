/*
 * Shows a teacher the results of one homework, identified by the id extra in the launching intent.
 * On creation it registers for two event-center events, binds the header, deadline, reward-info
 * and bottom action views, attaches a detail fragment, and then sends two requests: results by
 * problem and results by student. showResultContent renders only once both result objects exist,
 * filling the header, deadline block and red dot and passing the selected tab's data to the
 * fragment. Tab switches either reuse the cached results or, when reloadPending is set, refetch
 * only that tab's data. Clicks open the reward record page, a deadline picker, or the comments and
 * awards screens.
 */
package com.sybelio.teacher.juniorschool;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkResultByProblemRequest;
import com.sybelio.teacher.api.HomeworkCheckResultRequest;
import com.sybelio.teacher.api.IntegralRecordRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.correcthomework.TeacherSetAwardsActivity;
import com.sybelio.teacher.activity.correcthomework.TeacherSetCommentsActivity;
import com.sybelio.teacher.activity.user.TeacherCommonWebViewWithAuxActivity;
import com.sybelio.teacher.bean.TeacherCheckHomeworkGrayInfo;
import com.sybelio.teacher.bean.TeacherCheckResultByProblemInfo;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.fragment.TeacherHomeworkInfoDetailFragment;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.util.DateUtil;
import com.sybelio.teacher.util.DeadlinePickerDialog;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import java.util.Date;
import java.util.List;

public class JuniorTeacherHomeworkResultDetailActivity extends MyBaseFragmentActivity implements View.OnClickListener,EventCenter.EventListener, TeacherHomeworkInfoDetailFragment.HomeworkTabListener,	TeacherCommonHeaderView.HeaderActionListener {
	/**
	 * Created and attached in initViews; receives the homework id and whichever result set matches
	 * the selected tab.
	 */
	TeacherHomeworkInfoDetailFragment detailFragment;

	/**
	 * Read from the intent. An empty value stops all loading. It is passed to every request and to
	 * the screens opened from the bottom buttons.
	 */
	String homeworkId;
	private String homeworkName;

	/**
	 * Results by student and by problem. Each stays null until set, and showResultContent renders
	 * nothing until both are non-null.
	 */
	TeacherCheckResultByStudentInfo studentResultInfo;
	TeacherCheckResultByProblemInfo problemResultInfo;

	private TeacherCommonHeaderView headerView;

	private RelativeLayout deadlineInfoLayout;
	TextView deadlineTimeText;
	private TextView deadlineTitleText;
	private ImageView changeDeadlineButton;

	TextView xuedouInfoText;

	private RelativeLayout xuedouInfoLayout;

	private TextView writeCommentsText;
	private TextView setAwardsText;

	private LinearLayout bottomLayout;

	/**
	 * When true, a tab switch refetches that tab's results instead of reusing the cached object.
	 */
	boolean reloadPending;

	/**
	 * Holds the outcome of the last updateRedDotState scan. onTabChanged checks it so that
	 * entering the student tab clears badges only when no student is flagged.
	 */
	private boolean hasRedDot;

	/**
	 * 0 is the problem tab and any other index is the student tab. It decides which result set
	 * showResultContent hands to the fragment.
	 */
	private int currentTab = 0;

	/**
	 * Shared by the initial load and by tab reloads. Every show and dismiss checks isShowing
	 * first.
	 */
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_homework_detail);
		StatisticsTracker.trackEvent("homework_detail", "page_homework_detail");
		registerEventListeners();
		// initViews must run before loadFromIntent, because loadFromIntent uses headerView and
		// loadingDialog, both created there.
		initViews();
		loadFromIntent(getIntent());
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_detail_title);
		headerView.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonsVisibility(0, View.GONE);
		headerView.setOnHeaderActionListener(this);

		xuedouInfoText = (TextView) findViewById(R.id.teacher_homework_xuedou_info);
		xuedouInfoLayout = (RelativeLayout) findViewById(R.id.teacher_xuedou_info_gray_layout);
		xuedouInfoLayout.setOnClickListener(this);
		changeDeadlineButton = (ImageView) findViewById(R.id.teacher_homework_change_deadline_time_btn);
		deadlineTitleText = (TextView) findViewById(R.id.teacher_homework_deadline_title);
		deadlineTimeText = (TextView) findViewById(R.id.teacher_homework_deadline_time);
		deadlineInfoLayout = (RelativeLayout) findViewById(R.id.teacher_homework_deadline_info);
		deadlineInfoLayout.setOnClickListener(this);

		writeCommentsText = (TextView) findViewById(R.id.teacher_write_comments);
		writeCommentsText.setOnClickListener(this);
		setAwardsText = (TextView) findViewById(R.id.teacher_set_awards);
		setAwardsText.setOnClickListener(this);

		loadingDialog = DialogUtils.createLoadingDialog(this,"数据加载中");

		bottomLayout = (LinearLayout) findViewById(R.id.teacher_check_homework_bottom);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		detailFragment = new TeacherHomeworkInfoDetailFragment();
		fragmentTransaction.replace(R.id.teacher_fragment_homework_info_detail,
				detailFragment);
		fragmentTransaction.commit();

		// The listener is set on the fragment instance right after the commit, so its tab changes
		// reach onTabChanged.
		detailFragment.setOnTabChangedListener(this);
	}

	/**
	 * Sets the title from the name extra first, so the header shows it even without an id. With an
	 * empty id no request is sent and the loading dialog never appears.
	 */
	private void loadFromIntent(Intent intent) {
		homeworkId = intent.getStringExtra("key_homework_id");
		homeworkName = intent.getStringExtra("key_homework_name");
		headerView.setTitle(homeworkName);

		if (StringUtils.isEmpty(homeworkId)) {
			return;
		}

		loadData();
	}

	/**
	 * Sends both requests back to back without waiting for either. Rendering is deferred to
	 * showResultContent until both results exist. Event 1025 also calls this method, which
	 * refetches both sets.
	 */
	private void loadData() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		HomeworkResultByProblemRequest request = new HomeworkResultByProblemRequest(
				homeworkId);
		RequestManager.send(request, new ProblemResultLoadCallback(this));
		HomeworkCheckResultRequest resultRequest = new HomeworkCheckResultRequest(
				homeworkId);
		RequestManager.send(resultRequest, new StudentResultLoadCallback(this));

	}

	/**
	 * Does nothing until both result objects are non-null, so it can run after each of the two
	 * requests, in either order. Once both exist, it refreshes the deadline and reward block and
	 * the red dot, and replaces the intent's title with the homework name from the problem result.
	 */
	final void showResultContent() {
		if (problemResultInfo != null && studentResultInfo != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			updateHomeworkInfoViews();
			updateRedDotState();
			headerView.setTitle(problemResultInfo.getHomework().getName());
			// The problem tab also needs the HTML5 URL, while the student tab needs only the id
			// and the student results.
			if (currentTab == 0) {
				detailFragment.setHtml5Url(problemResultInfo.getHtml5_url());
				detailFragment.setHomeworkId(homeworkId);
				detailFragment.setProblemResult(problemResultInfo);
			} else {
				detailFragment.setHomeworkId(homeworkId);
				detailFragment.setStudentResult(studentResultInfo);
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	// Shows the red dot on the student tab when any student has a badge
	final void updateRedDotState() {
		List<TeacherHomeworkStudentInfoItem> allStudents = studentResultInfo
				.getRanks();
		// The loop stops at the first student whose badge is 1, so afterwards i equals
		// studentCount only if none matched. Example: badges [0, 1, 0] stop the loop at i = 1,
		// which gives the student tab the red dot. An empty rank list gives i = 0 = studentCount,
		// which clears both badges.
		int studentCount = allStudents.size();
		int i;
		for (i = 0; i < studentCount; i++) {
			if (allStudents.get(i).getBadge() == 1) {
				break;
			}
		}

		if (i == studentCount) {
			detailFragment.setTabBadges(-1, -1);

			hasRedDot = false;
		} else {
			detailFragment.setTabBadges(-1, R.drawable.red_dot);
			hasRedDot = true;
		}
	}

	/**
	 * Records the tab so that later showResultContent calls render the right data. It then
	 * refetches that tab's results if reloadPending is set, or else pushes the cached result if
	 * one exists. With neither, the fragment is left unchanged.
	 */
	@Override
	public void onTabChanged(int index) {
		currentTab = index;
		if (index == 0) {
			StatisticsTracker.trackEvent("homework_detail", "tab_question_view");
			if (reloadPending) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}

				HomeworkResultByProblemRequest request = new HomeworkResultByProblemRequest(
						homeworkId);
				RequestManager.send(request, new ProblemResultReloadCallback(this));
			} else if (problemResultInfo != null) {
				detailFragment.setHtml5Url(problemResultInfo.getHtml5_url());
				detailFragment.setHomeworkId(homeworkId);
				detailFragment.setProblemResult(problemResultInfo);
			}

		} else {
			StatisticsTracker.trackEvent("homework_detail", "tab_students_view");
			// The badges are cleared here only when the last scan found no flagged student;
			// otherwise the red dot stays.
			if (!hasRedDot) {
				detailFragment.setTabBadges(-1, -1);
			}
			if (reloadPending) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				HomeworkCheckResultRequest resultRequest = new HomeworkCheckResultRequest(
						homeworkId);
				RequestManager.send(resultRequest, new StudentResultReloadCallback(this));
			} else if (studentResultInfo != null) {
				detailFragment.setHomeworkId(homeworkId);
				detailFragment.setStudentResult(studentResultInfo);
			}
		}
	}

	/**
	 * Reads everything from problemResultInfo, so it may run only after that field is set. The
	 * reward line and the awards button appear only when the gray flag MSIntegral_Homework is 1.
	 */
	private void updateHomeworkInfoViews() {
		TeacherCheckHomeworkGrayInfo gray = problemResultInfo.getGray();
		bottomLayout.setVisibility(View.VISIBLE);
		if (gray != null && gray.getMSIntegral_Homework() == 1) {
			xuedouInfoLayout.setVisibility(View.VISIBLE);
			xuedouInfoText.setText(String.format(
					getString(R.string.teacher_get_xuedou_info),
					problemResultInfo.getIntegral()));
			setAwardsText.setVisibility(View.VISIBLE);
		} else {
			xuedouInfoLayout.setVisibility(View.GONE);
			setAwardsText.setVisibility(View.GONE);
		}

		TeacherJuniorHomeworkInfo teacherHomeworkInfo = problemResultInfo
				.getHomework();
		if (teacherHomeworkInfo != null) {
			// An overdue homework gets a grey, disabled deadline row with no change button.
			// Otherwise the row stays white and clickable.
			if (teacherHomeworkInfo.getIs_overtime() == 1) {
				deadlineInfoLayout.setBackgroundColor(getResources().getColor(
						R.color.teacher_homework_deadline_over_bg_color));
				deadlineTitleText
						.setText(getString(R.string.teacher_homework_over_deadline_text));
				deadlineInfoLayout.setEnabled(false);
				deadlineTitleText.setTextColor(getResources().getColor(
						R.color.teacher_book_hint_text_color));
				Drawable clockIcon = getResources().getDrawable(
						R.drawable.teacher_homework_deadline_time_over_icon);
				// setCompoundDrawables uses the drawable's own bounds, so they must be set here or
				// the icon will not be drawn.
				clockIcon.setBounds(0, 0, clockIcon.getMinimumWidth(),
						clockIcon.getMinimumHeight());
				deadlineTitleText.setCompoundDrawables(clockIcon, null, null,
						null);
				// The close time is used twice: once formatted for display, and once as epoch
				// millis for the day description.
				deadlineTimeText.setText(String.format(getResources().getString(
						R.string.teacher_homework_deadline_set), DateUtil
						.formatTime(teacherHomeworkInfo.getClose_time(),
								DateUtil.DISPLAY_FORMAT), DateUtil.getDayDescription(new Date(
								teacherHomeworkInfo.getClose_time()))));
				deadlineTimeText.setTextColor(getResources().getColor(
						R.color.teacher_book_hint_text_color));
				// INVISIBLE keeps the button's space in the layout, unlike GONE.
				changeDeadlineButton.setVisibility(View.INVISIBLE);
			} else {
				deadlineInfoLayout.setBackgroundColor(getResources().getColor(
						R.color.white));
				deadlineTitleText
						.setText(getString(R.string.teacher_homework_deadline_text));
				deadlineInfoLayout.setEnabled(true);
				deadlineTitleText.setTextColor(getResources().getColor(
						R.color.teacher_todo_title_color));
				Drawable clockIcon = getResources().getDrawable(
						R.drawable.teacher_homework_deadline_time_icon);
				clockIcon.setBounds(0, 0, clockIcon.getMinimumWidth(),
						clockIcon.getMinimumHeight());
				deadlineTitleText.setCompoundDrawables(clockIcon, null, null,
						null);
				deadlineTimeText.setText(String.format(getResources().getString(
						R.string.teacher_homework_deadline_set), DateUtil
						.formatTime(teacherHomeworkInfo.getClose_time(),
								DateUtil.DISPLAY_FORMAT), DateUtil.getDayDescription(new Date(
								teacherHomeworkInfo.getClose_time()))));
				deadlineTimeText.setTextColor(getResources().getColor(
						R.color.teacher_book_hint_text_color));
				changeDeadlineButton.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onTitleAction(int actionId) {
		// Only action 0 is handled, and it closes the screen.
		if (actionId == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.teacher_xuedou_info_gray_layout: {
			TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
			// Opens the reward record only when the teacher info and its integral URL both exist.
			// The page title is the integral unit followed by the record suffix, and the
			// explanation URL is passed as the auxiliary page.
			if (teacherInfo != null
					&& !StringUtils.isEmpty(teacherInfo.getIntegral_url())) {
				Intent integralIntent = new Intent(this,
						TeacherCommonWebViewWithAuxActivity.class);
				integralIntent.putExtra("key_load_url",
						teacherInfo.getIntegral_url());
				integralIntent
						.putExtra(
								"key_title",
								UserInfoManager.getInstance().getTeacherInfo().getIntegral_unit()
										+ "记录");
				integralIntent.putExtra("load_aux_url",
						teacherInfo.getIntegral_explain_url());
				integralIntent.putExtra("key_aux_icon",
						R.drawable.icon_integral_instructions);
				startActivity(integralIntent);
			}
		}
			break;
		case R.id.teacher_homework_deadline_info: {
			// The deadline row is clickable before any results load, so a tap at that point does
			// nothing.
			if (problemResultInfo == null
					|| problemResultInfo.getHomework() == null) {
				return;
			}
			StatisticsTracker.trackEvent("homework_detail", "set_deadline_click");
			// The close time is turned into a string and converted to the picker's format.
			// DeadlineChangeListener receives this activity so it can act on the chosen date.
			DeadlinePickerDialog dialog = new DeadlinePickerDialog(this,
					DateUtil.convertTime(String.valueOf(problemResultInfo.getHomework()
							.getClose_time()), DateUtil.PICKER_FORMAT));
			dialog.showPicker(new DeadlineChangeListener(this));
		}
			break;
		case R.id.teacher_write_comments: {
			Intent writeCommentIntent = new Intent(this,
					TeacherSetCommentsActivity.class);
			writeCommentIntent.putExtra("key_homework_id", homeworkId);
			// Both bottom screens receive the homework id and the same origin value, 2.
			writeCommentIntent.putExtra("key_comments_from", 2);
			startActivity(writeCommentIntent);
		}
			break;
		case R.id.teacher_set_awards: {
			Intent awardsIntent = new Intent(this,
					TeacherSetAwardsActivity.class);
			awardsIntent.putExtra("key_homework_id", homeworkId);
			awardsIntent.putExtra("key_comments_from", 2);
			startActivity(awardsIntent);
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Appends, in rank order, the score and user id of each student whose status is 5, so the two
	 * caller-supplied lists stay index-aligned. studentResultInfo must already be set.
	 */
	private void collectStudentScores(List<Integer> scores, List<String> studentIds) {
		List<TeacherHomeworkStudentInfoItem> infolist = studentResultInfo.getRanks();
		for (TeacherHomeworkStudentInfoItem teacherHomeworkStudentInfoItem : infolist) {
			if(teacherHomeworkStudentInfoItem.getStatus() == 5){
				scores.add(teacherHomeworkStudentInfoItem.getScore());
				studentIds.add(String.valueOf(teacherHomeworkStudentInfoItem.getStudent().getUser_id()));
			}
		}
		
	}

	private void registerEventListeners() {
		// Subscribes to events 1025 and 1028; unregisterEventListeners must list the same ids.
		EventCenter.register(1025,
				this);
		EventCenter.register(
				1028, this);
	}

	private void unregisterEventListeners() {
		EventCenter.unregister(1025,
				this);
		EventCenter.unregister(
				1028, this);
	}

	@Override
	public void finish() {
		// Unregistering in finish stops events from reaching the activity while it closes, before
		// onDestroy runs.
		unregisterEventListeners();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterEventListeners();
		super.onDestroy();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Event 1025 reloads both result sets; event 1028 refreshes only the reward record.
		if (event.eventId == 1025) {
			loadData();
		} else if (event.eventId == 1028) {
			loadIntegralStatus();
		}
	}

	private void loadIntegralStatus() {
		// Sends the record request only when the integral-homework gray flag is 1. It reads
		// problemResultInfo directly, so that result must already be loaded.
		if (problemResultInfo.getGray() != null
				&& problemResultInfo.getGray().getMSIntegral_Homework() == 1) {
			IntegralRecordRequest request = new IntegralRecordRequest(
					homeworkId);
			RequestManager.send(request, new IntegralRecordCallback(this));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.b(this);
		// Forwards the resume to the push SDK; onPause forwards the matching pause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}
}
