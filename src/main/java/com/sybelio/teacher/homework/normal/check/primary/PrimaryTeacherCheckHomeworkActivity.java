/*
 * Lets a teacher grade one homework question student by student, one pager page per student, with
 * a sliding tab of students above the pager. initData flattens the users of every group into
 * studentDetails, and studentIndex, the current page position, is the key that tabs, pages,
 * buttons and submissions share. A grade button sends a one-student correction through
 * TeacherApiDispatcher. onSuccess then stores the returned grade in the detail and in refreshInfo,
 * and either moves to the next student or finishes. Audio pages play their clips through
 * AudioPlayManager, which reports back to this activity. finish sends refreshInfo as event 1025
 * when any student was graded.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.views.ViewPagerFixed;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.CorrectJsonRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubmitHomeworkResponse;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.adapter.PrimaryHomeworkViewPagerAdapter;
import com.sybelio.teacher.bean.PrimaryCorrectionInfo;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectItem;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkDetail;
import com.sybelio.teacher.bean.PrimaryStudentHomeworkInfo;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkCorrection;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkResponseInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.TeacherSetCommentsActivity;
import com.sybelio.teacher.module.audio.AudioPlayListener;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.view.MeasuredRelativlayoutView;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkAudioShowView;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkImageShowView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback target for header and tab clicks, button clicks, network results, audio
 * player state, audio page buttons, image load results and layout measurement.
 */
@SuppressLint("NewApi")
public class PrimaryTeacherCheckHomeworkActivity extends MyBaseFragmentActivity implements View.OnClickListener, RequestCallback, AudioPlayListener,
		MeasuredRelativlayoutView.OnMeasuredListener, PrimaryTeacherHomeworkAudioShowView.AudioPlayListener,
		PrimaryTeacherHomeworkImageShowView.ShowCallback, TeacherCommonHeaderView.HeaderClickListener, TeacherSlidingTabView.TabClickListener {
	TeacherSlidingTabView headerSlidingTab = null;
	private ViewPagerFixed viewPager = null;
	private PrimaryHomeworkViewPagerAdapter pagerAdapter = null;
	private TeacherCommonHeaderView headerView = null;
	private RelativeLayout setCommentsLayout = null, simpleCheckLayout = null, complexCheckLayout = null;
	private ImageView wrongIcon = null, rightIcon = null, readIcon = null, badIcon = null, averageIcon = null, goodIcon = null, excellentIcon = null,
			complexReadIcon = null;
	private TextView resultText = null, commentsView = null;
	private RelativeLayout bottomControl = null;
	private MeasuredRelativlayoutView centerViewLayout = null;
	PrimaryHomeworkInfo homeworkInfo = null;
	/**
	 * studentIndex indexes studentDetails and the pager. audioStudentIndex and audioItemIndex
	 * record the last clip asked to play or stop, so that a new play can stop it and player errors
	 * can reach its page. An item index of -1 means nothing has played yet.
	 */
	private int studentIndex = 0, audioStudentIndex = 0, audioItemIndex = -1;
	/**
	 * firstLoad lets the first onTabClick run even when the index equals studentIndex, so the
	 * opening page still loads. needNotifyLeave becomes true after a successful submit and makes a
	 * back exit dispatch events 1018 and 1021.
	 */
	private boolean firstLoad = true, needNotifyLeave = false;
	private Dialog resultDialog = null, loadingDialog = null;
	/**
	 * Set by onClick just before submitCorrection, so that showSavingDialog can append it to the
	 * student's name.
	 */
	private String correctionLabel = null;
	private PrimaryRefreshCorrectInfo refreshInfo = null;//用于通知上一页修改后的数据
	/**
	 * Flattened users of all groups in group order; its positions match the pager pages and the
	 * tabs.
	 */
	private ArrayList<PrimaryStudentHomeworkDetail> studentDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The loop in initData must run before initPager, because initPager reads homeworkInfo and
		// sizes the pager from the same groups.
		this.setContentView(R.layout.primary_teacher_layout_activity_check_homework_main);
		AudioPlayManager.getInstance().addListener(this);
		Intent i = this.getIntent();
		initData(i);
		
		initViews();
		initSlidingTab();
		// scrollToPage only posts a delayed runnable, so it runs after initPager below has
		// installed the adapter, even though it is called first.
		scrollToPage(studentIndex);
		updateBottomVisibility();
		initPager();
		registerEvents();
	}

	/**
	 * Reads the homework from the intent; studentIndex is the student to open (the thumbnail's
	 * key_student_pos, else the homework's own studentIndex) and studentDetails
	 * holds the users of all groups in group order, one per page.
	 */
	private void initData(Intent i) {
		if (i != null) {
			homeworkInfo = (PrimaryHomeworkInfo) i.getSerializableExtra("key_primary_homework_info");
			// The thumbnail screen names the tapped student under key_student_pos.
			studentIndex = i.getIntExtra("key_student_pos", homeworkInfo.studentIndex);
			// Groups of 2 and 3 users give 5 entries: positions 0 and 1 are the first group,
			// positions 2 to 4 the second.
			studentDetails = new ArrayList<PrimaryStudentHomeworkDetail>();
			for (PrimaryStudentHomeworkInfo student : homeworkInfo.getStudent_homework_infos()) {
				studentDetails.addAll(student.getUsers());
			}
		}

		// Starts with only the question id and homework type; onSuccess adds one item per student
		// graded.
		refreshInfo = new PrimaryRefreshCorrectInfo();
		refreshInfo.setQid(homeworkInfo.getQid());
		refreshInfo.setHomeworkType(homeworkInfo.getHomeworkType());
		// logWithEvent
		StatisticsHelper.logWithArgs("m_wZiG7ZB0", "question_detail_correct_page_load",
				new String[] { homeworkInfo.getCurrentPageType() });

	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_correct_header);
		// 设置标题
		headerView.setTitle(this.getString(R.string.teacher_homework_corrected_text));
		headerView.setClickListener(this);

		headerSlidingTab = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_homework_name_sliding);
		headerSlidingTab.setTabClickListener(this);
		viewPager = (ViewPagerFixed) findViewById(R.id.primary_teacher_correct_homework_pager);
		// Binds the tabs to the pager so that both show the same student position.
		headerSlidingTab.setViewPager(viewPager);

		setCommentsLayout = (RelativeLayout) findViewById(R.id.primary_teacher_set_comments_layout);
		setCommentsLayout.setOnClickListener(this);

		commentsView = (TextView) findViewById(R.id.primary_teacher_comments_view);

		simpleCheckLayout = (RelativeLayout) findViewById(R.id.primary_teacher_homework_check_simple_layout);
		complexCheckLayout = (RelativeLayout) findViewById(R.id.primary_teacher_homework_check_complex_layout);
		bottomControl = (RelativeLayout) findViewById(R.id.primary_teacher_bottom_control);
		wrongIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_wrong);
		wrongIcon.setOnClickListener(this);
		rightIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_right);
		rightIcon.setOnClickListener(this);
		readIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_read);
		readIcon.setOnClickListener(this);
		badIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_bad);
		badIcon.setOnClickListener(this);
		averageIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_average);
		averageIcon.setOnClickListener(this);
		goodIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_good);
		goodIcon.setOnClickListener(this);
		excellentIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_excellent);
		excellentIcon.setOnClickListener(this);
		complexReadIcon = (ImageView) findViewById(R.id.primary_teacher_homework_check_complex_read);
		complexReadIcon.setOnClickListener(this);
		centerViewLayout = (MeasuredRelativlayoutView) findViewById(R.id.primary_center_view_layout);
		centerViewLayout.setListener(this);

		// Shows the student's name and the chosen grade while a submission is in flight. onSuccess
		// and onError dismiss it, and a touch outside cannot close it.
		resultDialog = new Dialog(this, R.style.dialog);
		resultDialog.setContentView(R.layout.show_justice_result_layout);
		resultText = (TextView) resultDialog.findViewById(R.id.result_text);
		resultDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		resultDialog.setCanceledOnTouchOutside(false);

		// Used only for image pages: shown in onTabClick and dismissed in onImageLoadEnded.
		loadingDialog = TeacherDialogs.createLoadingDialog(this, "数据加载中");

	}

	/**
	 * Subjective homework gets the five-button layout (read plus four grades); any other homework
	 * gets read, right and wrong. Without homework the whole bottom bar is hidden.
	 */
	private void updateBottomVisibility() {
		if (null != homeworkInfo) {
			bottomControl.setVisibility(View.VISIBLE);
			if (homeworkInfo.isSubjective()) {
				simpleCheckLayout.setVisibility(View.GONE);
				complexCheckLayout.setVisibility(View.VISIBLE);
			} else {
				simpleCheckLayout.setVisibility(View.VISIBLE);
				complexCheckLayout.setVisibility(View.GONE);
			}
		} else {
			bottomControl.setVisibility(View.GONE);
		}
	}

	/**
	 * Selects the icon that matches the stored correction of the current student. For example,
	 * "FAIR" selects averageIcon and "PASS" selects badIcon. An empty correction selects the read
	 * icon only when the detail is marked reviewed. A value that matches no case leaves the icons
	 * as they were.
	 */
	private void refreshCheckState() {

		PrimaryStudentHomeworkDetail detail = null;
		String correction = null;
		if (null != homeworkInfo) {
			bottomControl.setVisibility(View.VISIBLE);
			detail = studentDetails.get(studentIndex);
			correction = detail.getCorrection();
			if (homeworkInfo.isSubjective()) {
				if (StringUtils.isEmpty(correction)) {
					// 当经过判定但没有订正时，进入主观题批改时显示 阅图标
					if (detail.getReview()) {
						setSubjectiveStates(true, false, false, false, false);
					} else {
						setSubjectiveStates(false, false, false, false, false);
					}
				} else if (StringUtils.equals(correction, "EXCELLENT")) {
					setSubjectiveStates(false, true, false, false, false);
				} else if (StringUtils.equals(correction, "GOOD")) {
					setSubjectiveStates(false, false, true, false, false);
				} else if (StringUtils.equals(correction, "FAIR")) {
					setSubjectiveStates(false, false, false, true, false);
				} else if (StringUtils.equals(correction, "PASS")) {
					setSubjectiveStates(false, false, false, false, true);
				}
			} else {
				if (StringUtils.isEmpty(correction)) {
					// 当经过判定但没有订正时，进入客观题批改时显示 阅图标
					if (detail.getReview()) {
						setObjectiveStates(true, false, false);
					} else {
						setObjectiveStates(false, false, false);
					}
				} else if (StringUtils.equals(correction, "RIGHT")) {
					setObjectiveStates(false, true, false);
				} else if (StringUtils.equals(correction, "WRONG")) {
					setObjectiveStates(false, false, true);
				}
			}
		}
	}

	/**
	 * Each call site sets at most one argument true, so at most one grade icon is selected.
	 */
	private void setSubjectiveStates(boolean readState, boolean excellentState, boolean goodState, boolean averageState, boolean badState) {
		complexReadIcon.setSelected(readState);
		excellentIcon.setSelected(excellentState);
		goodIcon.setSelected(goodState);
		averageIcon.setSelected(averageState);
		badIcon.setSelected(badState);
	}

	private void setObjectiveStates(boolean readState, boolean rightState, boolean wrongState) {
		readIcon.setSelected(readState);
		rightIcon.setSelected(rightState);
		wrongIcon.setSelected(wrongState);
	}

	/**
	 * Loads the tapped student's page. For image pages it shows the loading dialog and hands the
	 * page that student's picture paths.
	 */
	@Override
	public void onTabClick(View view, int index) {
		if (index != studentIndex || firstLoad) {
			firstLoad = false;
			studentIndex = index;
			viewPager.setCurrentItem(studentIndex);
			PrimaryTeacherHomeworkImageShowView imageView = null;
			View imageViewObject = pagerAdapter.getViews().get(studentIndex);
			if (imageViewObject instanceof PrimaryTeacherHomeworkImageShowView) {
				imageView = (PrimaryTeacherHomeworkImageShowView) imageViewObject;
				// The loading dialog is dismissed in onImageLoadEnded, which the image view calls
				// back once loading ends, with an error text or an empty one.
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				PrimaryStudentHomeworkDetail detail = studentDetails.get(studentIndex);
				imageView.setImagePaths(detail.getShowPics());
			}
			// Stops any clip from the previous page before the new student's grade state is shown.
			AudioPlayManager.getInstance().releaseAll();
			refreshCheckState();
		}
	}

	private void initPager() {
		List<View> views = new ArrayList<View>();

		// One page per user across all groups, in the order of studentDetails; page position i is
		// read everywhere as studentDetails.get(i). A show type other than 1 or 2 leaves the pager
		// empty.
		switch (homeworkInfo.getShowType()) {
			case 1: {
				// 图片作业
				for (PrimaryStudentHomeworkInfo student : homeworkInfo.getStudent_homework_infos()) {
					for (int i = 0; i < student.getUsers().size(); i++) {
						PrimaryTeacherHomeworkImageShowView imageView = new PrimaryTeacherHomeworkImageShowView(this);
						imageView.setListener(this);
						views.add(imageView);
					}
				}
			}
				break;
			case 2: {
				// 音频作业
				for (PrimaryStudentHomeworkInfo student : homeworkInfo.getStudent_homework_infos()) {
					for (int i = 0; i < student.getUsers().size(); i++) {
						PrimaryTeacherHomeworkAudioShowView audioView = new PrimaryTeacherHomeworkAudioShowView(this);
						PrimaryStudentHomeworkDetail detail = student.getUsers().get(i);
						audioView.setListener(this);
						audioView.setAudioId(homeworkInfo.getCurrentPageType());
						// For audio pages, showPics holds clip paths. The tab count is their
						// number, and onStartPlay plays showPics.get(itemIndex).
						audioView.setTabCount(detail.getShowPics() == null ? 0 : detail.getShowPics().size());
						// The section id is the page position, which indexes studentDetails.
						audioView.setSectionId(views.size());
						views.add(audioView);
					}
				}
			}
				break;
			default:
				break;
		}
		pagerAdapter = new PrimaryHomeworkViewPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		// Opens the pager on the student chosen in initData; the delayed page selection from
		// onCreate follows after 200 ms.
		viewPager.setCurrentItem(studentIndex);
		pagerAdapter.notifyDataSetChanged();
	}

	private void initSlidingTab() {
		// Rebuilds the tabs from scratch. onSuccess calls this again before advancing to the next
		// student.
		headerSlidingTab.clearTabs();

		headerSlidingTab.setTabsReadyListener(new CheckHomeworkTabCreator(this));
	}

	/**
	 * -1 is treated as the first student. The selection is posted with a 200 ms delay on a Handler
	 * of the calling thread's looper, so the tabs and pager can get ready before it runs.
	 */
	private void scrollToPage(int index) {
		if (index == -1) {
			index = 0;
		}
		Handler h = new Handler();
		h.postDelayed(new SelectPageRunnable(this, index), 200);
	}

	@Override
	public void onHeaderClick(int index) {
		// Header index 0 is the back button, which takes the same path as the back key.
		switch (index) {
			case 0: // 返回
				if (needNotifyLeave) {
					notifyPageLeave();
				}
				this.finish();
				break;
			default:
				break;
		}
	}
	
	/** 通知其他页面批改数据已改变 */
	private void notifyPageLeave() {
		// Only dispatched when at least one submission succeeded on this page.
		EventCenter.dispatch(new Event(1018));
		EventCenter.dispatch(new Event(1021));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key itself and returns true, so the default back handling does not run.
		// finish also dispatches the refresh event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (needNotifyLeave) {
				notifyPageLeave();
			}
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		String correction = null;
		switch (v.getId()) {
			// Opens the comment screen for the current student. onEvent then updates this button
			// when event 1031 arrives.
			case R.id.primary_teacher_set_comments_layout: {
				StatisticsHelper.logWithArgs("m_wZiG7ZB0", "question_detail_correct_page_comment_click",
						new String[] { homeworkInfo.getCurrentPageType(), homeworkInfo.getHomeworkType() });

				Intent intent = new Intent(this, TeacherSetCommentsActivity.class);
				intent.putExtra("key_homework_id", homeworkInfo.getHomeworkId());
				intent.putExtra("key_comments_from", 1);
				PrimaryStudentHomeworkDetail detail = studentDetails.get(studentIndex);
				intent.putExtra("key_student_id", detail.getUserId());
				intent.putExtra("key_student_name", detail.getUserName());
				intent.putExtra("set_comments_from", homeworkInfo.getCurrentPageType());
				startActivity(intent);
				break;
			}
			// Each grade button sets the dialog label first, selects its icon before the server
			// replies, then submits. refreshCheckState restores the icons from the stored
			// correction when the page is shown again.
			case R.id.primary_teacher_homework_check_wrong: {
				// 错
				correctionLabel = "错";
				setObjectiveStates(false, false, true);
				correction = "WRONG";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_right: {
				// 对
				correctionLabel = "对";
				setObjectiveStates(false, true, false);
				correction = "RIGHT";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_read: {
				// 阅
				correctionLabel = "阅";
				setObjectiveStates(true, false, false);
				// READ is not a stored grade; submitCorrection turns it into a null correction.
				correction = "READ";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_bad: {
				// 差
				correctionLabel = "差";
				setSubjectiveStates(false, false, false, false, true);
				// The bad button sends PASS and the average button sends FAIR, the same pairing
				// that refreshCheckState and onSuccess use.
				correction = "PASS";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_average: {
				// 中
				correctionLabel = "中";
				setSubjectiveStates(false, false, false, true, false);
				correction = "FAIR";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_good: {
				// 良
				correctionLabel = "良";
				setSubjectiveStates(false, false, true, false, false);
				correction = "GOOD";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_excellent: {
				// 优
				correctionLabel = "优";
				setSubjectiveStates(false, true, false, false, false);
				correction = "EXCELLENT";
				submitCorrection(correction);
				break;
			}
			case R.id.primary_teacher_homework_check_complex_read: {
				// 阅
				correctionLabel = "阅";
				setSubjectiveStates(true, false, false, false, false);
				correction = "READ";
				submitCorrection(correction);
				break;
			}
		}
	}

	/**
	 * Submits only when the detail allows correcting; otherwise it shows the detail's own reason
	 * as a toast. The request carries a single correction for the current student, with isBatch
	 * false and review true.
	 */
	private void submitCorrection(String correction) {
		PrimaryStudentHomeworkDetail detail = studentDetails.get(studentIndex);
		if (detail.isShowCorrect()) {
			showSavingDialog();

			PrimarySubmitHomeworkCorrection rq = new PrimarySubmitHomeworkCorrection();
			rq.setHomeworkId(homeworkInfo.getHomeworkId());
			rq.setType(homeworkInfo.getHomeworkType());
			rq.setQuestionId(homeworkInfo.getQid());
			rq.setIsBatch(false);

			PrimaryCorrectionInfo correcInfo = new PrimaryCorrectionInfo();
			correcInfo.setCorrecType(null);
			correcInfo.setReview(true);
			// 读特殊处理，使correction为null，
			if (StringUtils.equals(correction, "READ")) {
				correcInfo.setCorrection(null);
			} else {
				correcInfo.setCorrection(correction);
			}
			correcInfo.setTeacherMark("");
			correcInfo.setUserId(String.valueOf(detail.getUserId()));
			List<PrimaryCorrectionInfo> correctList = new ArrayList<PrimaryCorrectionInfo>();
			correctList.add(correcInfo);
			rq.setCorrections(correctList);

			// The request is serialized with Gson, and its result comes back to this activity's
			// onSuccess or onError.
			TeacherApiDispatcher.dispatch(new CorrectJsonRequest(JsonUtils.getGson().toJson(rq).toString()), this);
		} else {
			// 显示不能订正的原因
			CustomToast.showToast(detail.getShowCorrectInfo()).show();
		}
	}

	/**
	 * The text is the user name followed by the label, for example the name plus "优". A dialog
	 * already showing is left as it is.
	 */
	private void showSavingDialog() {
		if (!resultDialog.isShowing()) {
			String name = studentDetails.get(studentIndex).getUserName();
			resultText.setText(name.concat(correctionLabel));
			resultDialog.show();
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// The saving dialog is dismissed for any non-null response. The page only changes for a
		// SubmitHomeworkResponse whose result is "success".
		if (response != null) {
			if (resultDialog != null && resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
			if (response instanceof SubmitHomeworkResponse) {
				SubmitHomeworkResponse res = (SubmitHomeworkResponse) response;
				PrimarySubmitHomeworkResponseInfo resultInfo = res.getSubmitHomeworkResponse();
				if (StringUtils.equals(resultInfo.getResult(), "success")) {
					int progress = 0;
					// 更新本页显示
					PrimaryStudentHomeworkDetail detail = studentDetails.get(studentIndex);

					// Only one correction was sent, so the first returned question info holds the
					// grade the server stored.
					String returnCorrection = resultInfo.getQuestion_infos().get(0).getCorrection();
					detail.setCorrection(returnCorrection);
					detail.setReview(true);
					// From here on, leaving by back or header also dispatches events 1018 and
					// 1021.
					needNotifyLeave = true;

					// 通知上一页修改数据
					int size = refreshInfo.getUsers().size();
					// Linear search by user id. If no item matches, progress ends equal to size
					// and a new item is appended at that index, so get(progress) below returns the
					// right item in both cases. For example, with users A and B, grading C gives
					// progress 2, C is appended, and get(2) is C.
					for (progress = 0; progress < size; progress++) {
						if (refreshInfo.getUsers().get(progress).getUserId() == detail.getUserId()) {
							break;
						}
					}
					if (progress == size) {
						PrimaryRefreshCorrectItem stuCor = new PrimaryRefreshCorrectItem();
						stuCor.setUserId(detail.getUserId());
						refreshInfo.getUsers().add(stuCor);
					}
					PrimaryRefreshCorrectItem stuCor = refreshInfo.getUsers().get(progress);
					String tempCorrection = detail.getCorrection();
					stuCor.setCorrection(tempCorrection);
					stuCor.setReview(true);
					// An empty returned correction means a read-only review, which gets the read
					// label, matching refreshCheckState.
					if (StringUtils.isEmpty(tempCorrection)) {
						stuCor.setCorrect_des("阅");
					} else if (StringUtils.equals(tempCorrection, "EXCELLENT")) {
						stuCor.setCorrect_des("优");
					} else if (StringUtils.equals(tempCorrection, "GOOD")) {
						stuCor.setCorrect_des("良");
					} else if (StringUtils.equals(tempCorrection, "FAIR")) {
						stuCor.setCorrect_des("中");
					} else if (StringUtils.equals(tempCorrection, "PASS")) {
						stuCor.setCorrect_des("差");
					} else if (StringUtils.equals(tempCorrection, "RIGHT")) {
						stuCor.setCorrect_des("对");
					} else if (StringUtils.equals(tempCorrection, "WRONG")) {
						stuCor.setCorrect_des("错");
					}

					// logWithEvent
					StatisticsHelper.logWithArgs("m_wZiG7ZB0",
							"question_detail_correct_page_CorrectStatus_click", homeworkInfo.getCurrentPageType(),
							homeworkInfo.getHomeworkType(), tempCorrection);

					// Moves on unless this was the last student. With 5 students, index 3 moves to
					// page 4, while index 4 finishes the screen.
					if (studentIndex < studentDetails.size() - 1) {
						AudioPlayManager.getInstance().releaseAll();
						initSlidingTab();
						scrollToPage(studentIndex + 1);

					} else {
						this.finish();// 提交成功 批改结束，直接返回上一页
					}
				}
			}
		}
	}

	/**
	 * Closes the saving dialog, logs the failure with the homework kind and message, and shows the
	 * message. Show type 1 is logged as picture and every other type as audio.
	 */
	@Override
	public void onError(int errorCode, String errorMsg) {

		if (resultDialog != null && resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
		// JSONObject.put declares JSONException, so the logging is wrapped and a failure there
		// still reaches the toast.
		try {
			JSONObject jobject = new JSONObject();
			jobject.put("filter_type", homeworkInfo.getShowType() == 1 ? "picture"
					: "audio_frequency");
			jobject.put("reason", errorMsg);
			StatisticsHelper.logWithArgs("homework_correcting", "failed_to_correct", jobject
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		CustomToast.showToast(errorMsg).show();
	}

	/**
	 * Passes the size of the centre area to the adapter, which holds every page.
	 */
	@Override
	public void onMeasured(int w, int h) {
		pagerAdapter.notifyViewsMeasured(w, h);
	}

	/**
	 * Ignores a page index out of range or a page without clip paths. If the previously recorded
	 * clip is still in range and playing, all playback is released first, so only one clip plays
	 * at a time. Then the new position is recorded and its path played.
	 */
	@Override
	public void onStartPlay(int studentIndex, int itemIndex) {
		if (studentIndex < 0 || null == studentDetails || studentDetails.size() <= studentIndex || studentDetails.get(studentIndex) == null
				|| studentDetails.get(studentIndex).getShowPics() == null) {
			return;
		}
		// audioItemIndex starts at -1, so the very first play skips this check.
		if (audioStudentIndex >= 0 && audioStudentIndex < studentDetails.size() && audioItemIndex >= 0
				&& (audioItemIndex < studentDetails.get(audioStudentIndex).getShowPics().size())) {
			if (PlayState.Play == AudioPlayManager.getInstance().getStatus(studentDetails.get(audioStudentIndex).getShowPics().get(audioItemIndex))) {
				AudioPlayManager.getInstance().releaseAll();
			}
		}
		PrimaryStudentHomeworkDetail detail = studentDetails.get(studentIndex);
		audioStudentIndex = studentIndex;
		audioItemIndex = itemIndex;
		if (detail.getShowPics() != null) {
			AudioPlayManager.getInstance().playPath(studentDetails.get(audioStudentIndex).getShowPics().get(audioItemIndex));
		}
	}

	/**
	 * Records the position as the current clip, so a later Stop or Pause state is routed to this
	 * page and item.
	 */
	@Override
	public void onStopPlay(int studentIndex, int itemIndex) {
		if (studentIndex < 0 || null == studentDetails || studentDetails.size() <= studentIndex) {
			return;
		}
		PrimaryStudentHomeworkDetail detail = studentDetails.get(studentIndex);
		audioStudentIndex = studentIndex;
		audioItemIndex = itemIndex;
		if (detail.getShowPics() != null) {
			AudioPlayManager.getInstance().stopPath(studentDetails.get(audioStudentIndex).getShowPics().get(audioItemIndex));
		}
	}

	/**
	 * Routes player state changes to the audio page at audioStudentIndex. Errors, pause and stop
	 * end the item's play state, with a toast for the two errors. Complete calls onNextTrack for
	 * the item.
	 */
	@Override
	public void onError(String path, PlayState error) {
		switch (error) {
			case PlayError:
				CustomToast.showToast("播放错误").show();
				((PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(audioStudentIndex)).onPlayFinished(audioItemIndex);
				break;
			case PlayErrorNoFile:
				CustomToast.showToast("找不到播放文件").show();
				((PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(audioStudentIndex)).onPlayFinished(audioItemIndex);
				break;
			case Pause:
			case Stop:
				((PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(audioStudentIndex)).onPlayFinished(audioItemIndex);
				break;
			case Complete:
				((PrimaryTeacherHomeworkAudioShowView) pagerAdapter.getViews().get(audioStudentIndex)).onNextTrack(audioItemIndex);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPlayProgress(String path, int total, int current) {

	}

	@Override
	public void onBufferProgress(String path, int percent) {

	}

	/**
	 * Every exit (back key, header, or the last successful grade) passes through here. Playback is
	 * stopped and the listener removed, refreshInfo is sent as event 1025 only when at least one
	 * student was graded, and event 1031 is unregistered.
	 */
	@Override
	public void finish() {
		AudioPlayManager.getInstance().removeListener(this);
		AudioPlayManager.getInstance().stopCurrent();
		/** 关闭页面时通知上一页刷新订正状态显示 */
		if (null != refreshInfo && null != refreshInfo.getUsers() && refreshInfo.getUsers().size() > 0) {
			EventCenter.dispatch(new Event(1025, refreshInfo));
		}
		unregisterEvents();
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);

	}

	/**
	 * Releases audio whenever the screen leaves the foreground, so clips do not keep playing
	 * behind other screens.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AudioPlayManager.getInstance().releaseAll();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// Repeats the listener and event cleanup for a destroy that does not go through finish.
		AudioPlayManager.getInstance().removeListener(this);
		unregisterEvents();
		super.onDestroy();
	}

	/**
	 * Pairs with onTabClick: the loading dialog closes whether loading succeeded or failed, and
	 * only a non-empty error is shown.
	 */
	@Override
	public void onImageLoadEnded(String error) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (!StringUtils.isEmpty(error)) {
			CustomToast.showToast(error).show();
		}
	}

	/**
	 * Registered in onCreate and unregistered in finish and onDestroy.
	 */
	private void registerEvents() {
		EventCenter.register(1031, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1031, this);
	}

	/**
	 * Event 1031 marks the comment button as done by changing its text and its left drawable.
	 */
	@Override
	public void onEvent(Event event) {
		switch (event.code) {
			case 1031:
				// 评价后更新评价按钮显示
				commentsView.setText("已评价");
				Drawable drawable = getResources().getDrawable(R.drawable.primary_teacher_comments_setted);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first, or nothing would show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				commentsView.setCompoundDrawables(drawable, null, null, null);
				break;
			default:
				break;
		}
	}
}
