/*
 * Shows a homework's questions one at a time for a teacher. A sliding tab strip lists box title
 * tabs and question tabs, a detail fragment loads the selected question, and previous/next buttons
 * step through the strip. The intent picks one of two modes: a whole-class practice (checkFrom 1)
 * or one student's practice (checkFrom 2), each read from its own practice model. All navigation
 * goes through currentIndex, an index into the flat items list, which loadQuestionDetail maps back
 * to box, question and sub-content indices. When the fragment reports a loaded question, class
 * mode opens the thumbnail check screen and student mode sends a correction request, while event
 * 1018 writes check results back into the model and rebuilds the tabs.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.a.CorrectHomeworkRequest;
import com.sybelio.teacher.a.RequestManager;
import com.sybelio.teacher.audio.AudioManager;
import com.sybelio.teacher.bean.CorrectQuestionInfo;
import com.sybelio.teacher.bean.HomeworkCheckInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionBoxInfo;
import com.sybelio.teacher.bean.TeacherHomeworkQuestionDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentPracticeInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionBoxInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentSubContentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkSubContentInfo;
import com.sybelio.teacher.bean.TeacherPracticeInfo;
import com.sybelio.teacher.fragment.TeacherCheckQuestionDetailFragment;
import com.sybelio.teacher.view.TabItem;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own header, tab strip, buttons, detail fragment and event 1018, so
 * every user action and callback lands on one of the methods below.
 */
public class JuniorTeacherHomeworkAnalysisActivity extends MyBaseFragmentActivity implements View.OnClickListener,
		EventCenter.EventListener, TeacherCheckQuestionDetailFragment.QuestionDetailListener,
		TeacherCommonHeaderView.HeaderListener, TeacherSlidingTabView.TabSelectListener {

	/**
	 * Item type of tabs that show a box or practice title; question tabs are built with the
	 * literal type 2. Selecting a title tab moves the selection to the tab right after it.
	 */
	private static final int ITEM_TYPE_TITLE = 1;

	private TeacherCommonHeaderView headerView;

	private TextView previousButton;
	private TextView nextButton;

	private LinearLayout scrollLayout;
	private LinearLayout bottomLayout;
	TeacherSlidingTabView tabView;
	/**
	 * Created once in parseIntent and reused for every question; every detail load goes through
	 * it.
	 */
	private TeacherCheckQuestionDetailFragment detailFragment;

	String homeworkId;
	private String homeworkUrl;
	/**
	 * Box index of the question to open first.
	 */
	private int questionPos;
	/**
	 * Question index inside that box; only the student branch of buildPracticeItems reads it.
	 */
	private int problemPos;
	/**
	 * Offset added to the start index: in student mode it counts sub-content tabs inside the
	 * chosen question, in class mode tabs inside the chosen box.
	 */
	private int smallUnitPos;

	/**
	 * Set only in student mode; supplies the header name and the user id for student loads.
	 */
	private StudentInfoItemSimple studentInfo;

	/**
	 * Class-mode model; parseIntent sets either this or studentPracticeInfo, depending on
	 * checkFrom.
	 */
	private TeacherPracticeInfo practiceInfo;
	TeacherHomeworkStudentPracticeInfo studentPracticeInfo;

	/**
	 * Flat tab list in which each box contributes a title tab followed by its question tabs;
	 * replaced wholesale on each build.
	 */
	List<TabItem> items;

	/**
	 * Position in items of the selected tab; set from the intent positions, then moved by the
	 * buttons and tab taps.
	 */
	int currentIndex = 0;
	/**
	 * Set to -1 by the previous button and 1 by the next button.
	 */
	int direction = 1;
	/**
	 * is_right value that marks a student's answer as waiting for a check; such tabs get the
	 * wait-check color and selector.
	 */
	private static final int STATUS_WAIT_CHECK = -1;

	/**
	 * 1 selects class mode, 2 student mode; other values build no items.
	 */
	private int checkFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_layout_problem_analysis);
		// Registering first means event 1018 is heard for the activity's whole life. The later
		// calls must keep this order: parseIntent sets the header title and buildPracticeItems
		// hides scrollLayout, both from initViews, and updateNavigation reads items and
		// currentIndex.
		registerEvents();
		initViews();
		parseIntent(getIntent());
		setupTabView();
		scheduleLoad();
		updateNavigation();
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_problem_analysis_title);
		headerView.setTitle(getString(R.string.teacher_problem_analysis_text));
		headerView.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonVisibility(0, 8);
		headerView.setHeaderListener(this);
		previousButton = (TextView) findViewById(R.id.teacher_before_problem);
		previousButton.setOnClickListener(this);
		nextButton = (TextView) findViewById(R.id.teacher_next_problem);
		nextButton.setOnClickListener(this);
		tabView = (TeacherSlidingTabView) findViewById(R.id.teacher_homework_info_tab_view);
		tabView.setTabClickable(true);
		tabView.setTabSelectListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.teacher_problem_analysis_bottom);
		scrollLayout = (LinearLayout) findViewById(R.id.teacher_problem_analysis_scroll_layout);
	}

	/**
	 * Reads the mode and start positions, creates the detail fragment, then builds the tabs from
	 * the model it just read.
	 */
	private void parseIntent(Intent intent) {
		questionPos = intent.getIntExtra("key_question_pos", 0);
		smallUnitPos = intent.getIntExtra("key_small_unit_pos", 0);
		checkFrom = intent.getIntExtra("key_check_homework_from", 0);
		homeworkId = intent.getStringExtra("key_homework_id");
		homeworkUrl = intent.getStringExtra("key_homework_url");
		// Student mode expects a student under key_student_INFO and uses the real name plus a
		// fixed suffix as the header title.
		if (checkFrom == 2) {
			studentInfo = (StudentInfoItemSimple) intent.getSerializableExtra("key_student_INFO");
			headerView.setTitle(studentInfo.getReal_name().concat("的作业详情"));
			problemPos = intent.getIntExtra("key_problem_pos", 0);
			studentPracticeInfo = (TeacherHomeworkStudentPracticeInfo) intent.getSerializableExtra("key_practice_info");
		} else {
			practiceInfo = (TeacherPracticeInfo) intent.getSerializableExtra("key_practice_info");
		}
		// replace keeps one detail fragment in the container; it gets the homework URL and 8 under
		// key_show_title as arguments.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		detailFragment = new TeacherCheckQuestionDetailFragment();
		detailFragment.setQuestionDetailListener(this);
		Bundle bundle = new Bundle();
		bundle.putString("key_load_url", homeworkUrl);
		bundle.putInt("key_show_title", 8);
		detailFragment.setArguments(bundle);
		transaction.replace(R.id.teahcer_homework_info_detail, detailFragment);
		transaction.commit();
		buildPracticeItems();
	}

	/**
	 * Flattens the practice into items. For sync and workbook it also moves currentIndex from 0 to
	 * the tab matching the intent positions. Vocab and listen get only a title tab and one tab
	 * labelled 1, and hide the scroll layout. Any other practice type leaves items empty.
	 */
	private void buildPracticeItems() {
		TabItem item = null;
		String practiceType;
		if (checkFrom == 2) {
			items = new ArrayList<TabItem>();
			practiceType = studentPracticeInfo.getPractice_type(); // 作业类型
			if (practiceType.equals("vocab") || practiceType.equals("listen")) {
				item = new TabItem(ITEM_TYPE_TITLE, studentPracticeInfo.getTitle(), R.color.teacher_todo_title_color,
						0, 8, 0);
				items.add(item);

				item = new TabItem(2, "1", R.color.teacher_homework_tab_item_problem_text_color, 0, 8,
						R.drawable.teacher_homework_check_tab_item_selector);
				item.title = studentPracticeInfo.getTitle();
				item.subIndex = 0;
				item.groupIndex = 0;
				item.questionIndex = 0;
				items.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (practiceType.equals("sync") || practiceType.equals("workbook")) {
				List<TeacherHomeworkStudentQuestionBoxInfo> boxes = studentPracticeInfo.getQuestion_boxes();
				int size = boxes.size();
				for (int i = 0; i < size; i++) {
					TeacherHomeworkStudentQuestionBoxInfo box = boxes.get(i);
					item = new TabItem(ITEM_TYPE_TITLE, box.getTitle(), R.color.teacher_todo_title_color, 0, 8, 0);
					items.add(item);
					// 累计选中题目之前的标签数，得到初始选中位置
					if (i <= questionPos) {
						currentIndex++;
					}
					List<TeacherHomeworkStudentQuestionDataInfo> datas = box.getQuestion_datas();
					int datasize = datas.size();
					for (int j = 0; j < datasize; j++) {
						TeacherHomeworkStudentQuestionDataInfo itemData = datas.get(j);
						String seq = itemData.getSeq();
						List<TeacherHomeworkStudentSubContentInfo> dataList = itemData.getSub_content_datas();
						// Every question before the chosen one adds the number of tabs it
						// produces: its sub-content count in number type 1, else 1. Example,
						// number type 1, box 0 with two questions of two subs each, questionPos 1,
						// problemPos 0, smallUnitPos 1: box 0 title gives 1, its questions give 5,
						// box 1 title gives 6, the chosen question adds 1, so 7. That is box 1
						// title at 5, sub 0 at 6, sub 1 at 7.
						if (i < questionPos || (i == questionPos && j < problemPos)) {
							if (studentPracticeInfo.getNumber_type() == 1) {
								int number = (dataList == null || dataList.size() == 0) ? 1 : dataList.size();
								currentIndex += number;
							} else {
								currentIndex++;
							}
						}
						// At the chosen question, smallUnitPos picks the sub-content tab inside
						// it.
						if (i == questionPos && j == problemPos) {
							currentIndex += smallUnitPos;
						}
						// Number type 1 makes one tab per sub-content, labelled seq.subSeq (seq 3
						// and sub 2 give 3.2) or just the sub's seq when seq is empty.
						if (studentPracticeInfo.getNumber_type() == 1) {
							int k = 0;
							for (TeacherHomeworkStudentSubContentInfo subData : dataList) {
								item = new TabItem(
										2,
										StringUtils.isEmpty(seq) ? subData.getSeq()
												: seq.concat(".").concat(subData.getSeq()),
										subData.getIs_right() == STATUS_WAIT_CHECK ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
												: R.color.teacher_homework_tab_item_problem_text_color,
										0,
										8,
										subData.getIs_right() == STATUS_WAIT_CHECK ? R.drawable.teacher_homework_wait_check_tab_item_selector
												: R.drawable.teacher_homework_check_tab_item_selector);
								// These indices let loadQuestionDetail and the group walks map a
								// tab back to its box, question and sub-content.
								item.groupIndex = i;
								item.questionIndex = j;
								item.subIndex = k;
								item.title = box.getTitle();
								item.subSeq = subData.getSeq();
								item.seq = itemData.getSeq();
								items.add(item);
								k++;
							}
						} else if (studentPracticeInfo.getNumber_type() == 2) {
							item = new TabItem(
									2,
									StringUtils.isEmpty(itemData.getSeq()) ? itemData.getSub_content_datas().get(0).getSeq()
											: itemData.getSeq(),
									itemData.getIs_right() == STATUS_WAIT_CHECK ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
											: R.color.teacher_homework_tab_item_problem_text_color,
									0,
									8,
									itemData.getIs_right() == STATUS_WAIT_CHECK ? R.drawable.teacher_homework_wait_check_tab_item_selector
											: R.drawable.teacher_homework_check_tab_item_selector);
							item.groupIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = box.getTitle();
							item.subSeq = itemData.getSub_content_datas().get(0).getSeq();
							item.seq = itemData.getSeq();
							items.add(item);
						}
					}
				}
			}
		} else if (checkFrom == 1) {
			items = new ArrayList<TabItem>();
			practiceType = practiceInfo.getPractice_type(); // 作业类型
			if (practiceType.equals("vocab") || practiceType.equals("listen")) {
				item = new TabItem(ITEM_TYPE_TITLE, practiceInfo.getTitle(), R.color.teacher_todo_title_color, 0, 8, 0);
				items.add(item);

				item = new TabItem(2, "1", R.color.teacher_homework_tab_item_problem_text_color, 0, 8,
						R.drawable.teacher_homework_check_tab_item_selector);
				item.title = practiceInfo.getTitle();
				item.subIndex = 0;
				item.groupIndex = 0;
				item.questionIndex = 0;
				items.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (practiceType.equals("sync") || practiceType.equals("workbook")) {
				List<TeacherHomeworkQuestionBoxInfo> boxes = practiceInfo.getQuestion_boxes();
				int size = boxes.size();
				for (int i = 0; i < size; i++) {
					TeacherHomeworkQuestionBoxInfo box = boxes.get(i);
					item = new TabItem(ITEM_TYPE_TITLE, box.getTitle(), R.color.teacher_todo_title_color, 0, 8, 0);
					items.add(item);
					// Unlike the student branch, problemPos is not used: smallUnitPos is added at
					// the chosen box's title, so it counts tabs inside that box. Example: box 0
					// with three tabs, questionPos 1, smallUnitPos 2 gives 1 + 3 + 1 + 2 = 7. The
					// box 1 title sits at 4, so 7 is its third tab.
					if (i <= questionPos) {
						currentIndex++;
					}
					if (i == questionPos) {
						currentIndex += smallUnitPos;
					}
					List<TeacherHomeworkQuestionDataInfo> datas = box.getQuestion_datas();
					int datasize = datas.size();
					for (int j = 0; j < datasize; j++) {
						TeacherHomeworkQuestionDataInfo itemData = datas.get(j);
						String seq = itemData.getSeq();
						List<TeacherHomeworkSubContentInfo> dataList = itemData.getSub_content_datas();
						// Questions in earlier boxes add their full tab counts, as in the student
						// branch.
						if (i < questionPos) {
							if (practiceInfo.getNumber_type() == 1) {
								int number = (dataList == null || dataList.size() == 0) ? 1 : dataList.size();
								currentIndex += number;
							} else {
								currentIndex++;
							}
						}
						if (practiceInfo.getNumber_type() == 1) {
							int k = 0;
							for (TeacherHomeworkSubContentInfo subData : dataList) {
								item = new TabItem(
										2,
										StringUtils.isEmpty(seq) ? subData.getSeq()
												: seq.concat(".").concat(subData.getSeq()),
										subData.getWait_crt_count() > 0 ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
												: R.color.teacher_homework_tab_item_problem_text_color,
										0,
										8,
										subData.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
												: R.drawable.teacher_homework_check_tab_item_selector);
								item.groupIndex = i;
								item.questionIndex = j;
								item.subIndex = k;
								item.title = box.getTitle();
								item.subSeq = subData.getSeq();
								item.seq = itemData.getSeq();
								items.add(item);
								k++;
							}
						} else if (practiceInfo.getNumber_type() == 2) {
							item = new TabItem(
									2,
									StringUtils.isEmpty(itemData.getSeq()) ? itemData.getSub_content_datas().get(0).getSeq()
											: itemData.getSeq(),
									itemData.getWait_crt_count() > 0 ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
											: R.color.teacher_homework_tab_item_problem_text_color,
									0,
									8,
									itemData.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
											: R.drawable.teacher_homework_check_tab_item_selector);
							item.groupIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = box.getTitle();
							item.subSeq = itemData.getSub_content_datas().get(0).getSeq();
							item.seq = itemData.getSeq();
							items.add(item);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the same tabs as buildPracticeItems but leaves currentIndex alone. applyCheckResults
	 * changes only wait-state fields, so the tab count stays the same and the selection stays on
	 * the same tab while colors update.
	 */
	private void rebuildPracticeItems() {
		TabItem item = null;
		String practiceType;
		if (checkFrom == 2) {
			items = new ArrayList<TabItem>();
			practiceType = studentPracticeInfo.getPractice_type(); // 作业类型
			if (practiceType.equals("vocab") || practiceType.equals("listen")) {
				item = new TabItem(ITEM_TYPE_TITLE, studentPracticeInfo.getTitle(), R.color.teacher_todo_title_color,
						0, 8, 0);
				items.add(item);

				item = new TabItem(2, "1", R.color.teacher_homework_tab_item_problem_text_color, 0, 8,
						R.drawable.teacher_homework_check_tab_item_selector);
				item.title = studentPracticeInfo.getTitle();
				item.subIndex = 0;
				item.groupIndex = 0;
				item.questionIndex = 0;
				items.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (practiceType.equals("sync") || practiceType.equals("workbook")) {
				List<TeacherHomeworkStudentQuestionBoxInfo> boxes = studentPracticeInfo.getQuestion_boxes();
				int size = boxes.size();
				for (int i = 0; i < size; i++) {
					TeacherHomeworkStudentQuestionBoxInfo box = boxes.get(i);
					item = new TabItem(ITEM_TYPE_TITLE, box.getTitle(), R.color.teacher_todo_title_color, 0, 8, 0);
					items.add(item);
					List<TeacherHomeworkStudentQuestionDataInfo> datas = box.getQuestion_datas();
					int datasize = datas.size();
					for (int j = 0; j < datasize; j++) {
						TeacherHomeworkStudentQuestionDataInfo itemData = datas.get(j);
						String seq = itemData.getSeq();
						List<TeacherHomeworkStudentSubContentInfo> dataList = itemData.getSub_content_datas();
						if (studentPracticeInfo.getNumber_type() == 1) {
							int k = 0;
							for (TeacherHomeworkStudentSubContentInfo subData : dataList) {
								item = new TabItem(
										2,
										StringUtils.isEmpty(seq) ? subData.getSeq()
												: seq.concat(".").concat(subData.getSeq()),
										subData.getIs_right() == STATUS_WAIT_CHECK ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
												: R.color.teacher_homework_tab_item_problem_text_color,
										0,
										8,
										subData.getIs_right() == STATUS_WAIT_CHECK ? R.drawable.teacher_homework_wait_check_tab_item_selector
												: R.drawable.teacher_homework_check_tab_item_selector);
								item.groupIndex = i;
								item.questionIndex = j;
								item.subIndex = k;
								item.title = box.getTitle();
								item.subSeq = subData.getSeq();
								item.seq = itemData.getSeq();
								items.add(item);
								k++;
							}
						} else if (studentPracticeInfo.getNumber_type() == 2) {
							item = new TabItem(
									2,
									StringUtils.isEmpty(itemData.getSeq()) ? itemData.getSub_content_datas().get(0).getSeq()
											: itemData.getSeq(),
									itemData.getIs_right() == STATUS_WAIT_CHECK ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
											: R.color.teacher_homework_tab_item_problem_text_color,
									0,
									8,
									itemData.getIs_right() == STATUS_WAIT_CHECK ? R.drawable.teacher_homework_wait_check_tab_item_selector
											: R.drawable.teacher_homework_check_tab_item_selector);
							item.groupIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = box.getTitle();
							item.subSeq = itemData.getSub_content_datas().get(0).getSeq();
							item.seq = itemData.getSeq();
							items.add(item);
						}
					}
				}
			}
		} else if (checkFrom == 1) {
			items = new ArrayList<TabItem>();
			practiceType = practiceInfo.getPractice_type(); // 作业类型
			if (practiceType.equals("vocab") || practiceType.equals("listen")) {
				item = new TabItem(ITEM_TYPE_TITLE, practiceInfo.getTitle(), R.color.teacher_todo_title_color, 0, 8, 0);
				items.add(item);

				item = new TabItem(2, "1", R.color.teacher_homework_tab_item_problem_text_color, 0, 8,
						R.drawable.teacher_homework_check_tab_item_selector);
				item.title = practiceInfo.getTitle();
				item.subIndex = 0;
				item.groupIndex = 0;
				item.questionIndex = 0;
				items.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (practiceType.equals("sync") || practiceType.equals("workbook")) {
				List<TeacherHomeworkQuestionBoxInfo> boxes = practiceInfo.getQuestion_boxes();
				int size = boxes.size();
				for (int i = 0; i < size; i++) {
					TeacherHomeworkQuestionBoxInfo box = boxes.get(i);
					item = new TabItem(ITEM_TYPE_TITLE, box.getTitle(), R.color.teacher_todo_title_color, 0, 8, 0);
					items.add(item);
					List<TeacherHomeworkQuestionDataInfo> datas = box.getQuestion_datas();
					int datasize = datas.size();
					for (int j = 0; j < datasize; j++) {
						TeacherHomeworkQuestionDataInfo itemData = datas.get(j);
						String seq = itemData.getSeq();
						List<TeacherHomeworkSubContentInfo> dataList = itemData.getSub_content_datas();
						if (practiceInfo.getNumber_type() == 1) {
							int k = 0;
							for (TeacherHomeworkSubContentInfo subData : dataList) {
								item = new TabItem(
										2,
										StringUtils.isEmpty(seq) ? subData.getSeq()
												: seq.concat(".").concat(subData.getSeq()),
										subData.getWait_crt_count() > 0 ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
												: R.color.teacher_homework_tab_item_problem_text_color,
										0,
										8,
										subData.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
												: R.drawable.teacher_homework_check_tab_item_selector);
								item.groupIndex = i;
								item.questionIndex = j;
								item.subIndex = k;
								item.title = box.getTitle();
								item.subSeq = subData.getSeq();
								item.seq = itemData.getSeq();
								items.add(item);
								k++;
							}
						} else if (practiceInfo.getNumber_type() == 2) {
							item = new TabItem(
									2,
									StringUtils.isEmpty(itemData.getSeq()) ? itemData.getSub_content_datas().get(0).getSeq()
											: itemData.getSeq(),
									itemData.getWait_crt_count() > 0 ? R.color.teacher_homework_tab_item_problem_wait_check_text_color
											: R.color.teacher_homework_tab_item_problem_text_color,
									0,
									8,
									itemData.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
											: R.drawable.teacher_homework_check_tab_item_selector);
							item.groupIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = box.getTitle();
							item.subSeq = itemData.getSub_content_datas().get(0).getSeq();
							item.seq = itemData.getSeq();
							items.add(item);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the strip before attaching a new AnalysisTabAdapter for this activity; it is called
	 * again after items is rebuilt.
	 */
	private void setupTabView() {
		tabView.clearTabs();
		tabView.setAdapter(new AnalysisTabAdapter(this));
	}

	/**
	 * Posts a new TabRefreshRunnable to run 200 ms later on a Handler bound to the calling
	 * thread's Looper. Each call posts another one, so rapid taps queue one run per tap.
	 */
	private void scheduleLoad() {
		new Handler().postDelayed(new TabRefreshRunnable(this), 200L);
	}

	@Override
	public void onBackResult(int buttonNum) {
		// Only header button 0 closes the screen.
		if (buttonNum == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The index is not bounds-checked here; updateNavigation disables the buttons at the ends.
		switch (v.getId()) {
		case R.id.teacher_before_problem:
			--currentIndex;
			direction = -1;
			scheduleLoad();
			break;

		case R.id.teacher_next_problem:
			++currentIndex;
			direction = 1;
			scheduleLoad();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTabSelected(View v, int position) {
		TabItem item = items.get(position);
		if (item.itemType == ITEM_TYPE_TITLE) {
			currentIndex = position;
			++currentIndex;
			scheduleLoad();
		} else {
			currentIndex = position;
			updateNavigation();
			loadQuestionDetail();
		}

	}

	final void updateNavigation() {
		// Exactly two items is the title plus one tab layout, so the bottom buttons are hidden.
		if (items.size() == 2) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

		int size = items.size();
		// Index 1 is treated as the first question tab because index 0 is always a title. With
		// size 5: index 1 gives previous off and next on, 3 gives both on, 4 gives previous on and
		// next off, and 0 gives both off.
		boolean isEnablePrev = true;
		boolean isEnableNext = false;
		if (currentIndex == 1 && size == 2) {
			isEnablePrev = false;
		} else if (currentIndex == 1 && currentIndex < size - 1) {
			isEnablePrev = false;
			isEnableNext = true;
		} else if (currentIndex > 1 && currentIndex < size - 1) {
			isEnableNext = true;
		} else if (currentIndex <= 1 || currentIndex != size - 1) {
			isEnablePrev = false;
		}
		previousButton.setEnabled(isEnablePrev);
		nextButton.setEnabled(isEnableNext);
	}

	/**
	 * Class mode: collects the IDs of the question group around the selected tab's question, in
	 * list order, and opens the thumbnail check screen at this question's place in that list.
	 */
	private void openThumbnailCheck(CorrectQuestionInfo questionInfo) {
		TabItem item = items.get(currentIndex);
		ArrayList<String> questionIds = new ArrayList<String>();
		List<TeacherHomeworkQuestionBoxInfo> boxes = practiceInfo.getQuestion_boxes();
		List<TeacherHomeworkQuestionDataInfo> datas = boxes.get(item.groupIndex).getQuestion_datas();
		TeacherHomeworkQuestionDataInfo question = datas.get(item.questionIndex);
		questionIds.add(question.getQuestion_id());
		// Within a box, consecutive is_group 1 questions form a group, and group_next 0 marks the
		// group's last member. A last member walks only backward; other members walk both ways.
		if (question.getIs_group() == 1) {
			if (question.getGroup_next() == 0) {
				// Walking back stops at a non-group question or at one with group_next 0, which
				// ends the previous group and is excluded. Each ID found goes to the front to keep
				// list order.
				for (int i = item.questionIndex - 1; i >= 0; i--) {
					TeacherHomeworkQuestionDataInfo data = datas.get(i);
					if (data.getIs_group() == 0) {
						break;
					}
					if (data.getGroup_next() == 0) {
						break;
					}
					if (data.getIs_group() == 1) {
						questionIds.add(0, data.getQuestion_id());
					}
				}
			} else {
				for (int i = item.questionIndex - 1; i >= 0; i--) {
					TeacherHomeworkQuestionDataInfo data = datas.get(i);
					if (data.getIs_group() == 0) {
						break;
					}
					if (data.getGroup_next() == 0) {
						break;
					}
					if (data.getIs_group() == 1) {
						questionIds.add(0, data.getQuestion_id());
					}
				}
				// Walking forward appends members and includes the one with group_next 0 before
				// stopping. Example: A, B, C grouped with group_next 1, 1, 0 and B selected:
				// backward gives [A, B], forward adds C, and B's index 1 becomes key_question_pos.
				for (int i = item.questionIndex + 1; i < datas.size(); i++) {
					int index = questionIds.size();
					TeacherHomeworkQuestionDataInfo data = datas.get(i);
					if (data.getIs_group() == 0) {
						break;
					}
					if (data.getGroup_next() == 0) {
						questionIds.add(index, data.getQuestion_id());
						break;
					}
					if (data.getIs_group() == 1) {
						questionIds.add(index, data.getQuestion_id());
					}
				}
			}
		}
		Intent intent = new Intent(JuniorTeacherHomeworkAnalysisActivity.this,
				JuniorTeacherHomeworkThumbnailCheckActivity.class);
		intent.putExtra("key_homework_id", questionInfo.getHomework_id());
		// key_practice_info carries the practice type string here, not a model object.
		intent.putExtra("key_practice_info", questionInfo.getPractice_type());
		intent.putExtra("key_student_ids", questionInfo.getStudent_ids());
		intent.putExtra("key_homework_result", questionInfo.getResult());
		intent.putExtra("key_question_ids", questionIds);
		String questionId = question.getQuestion_id();
		intent.putExtra("key_question_id", questionId);
		// An ungrouped question sends position 0, matching its one-element list.
		int index = 0;
		if (question.getIs_group() == 1) {
			int size = questionIds.size();
			for (int i = 0; i < size; i++) {
				if (StringUtils.isEqual(questionId, questionIds.get(i))) {
					index = i;
					break;
				}
			}
		}
		intent.putExtra("key_question_pos", index);
		// Number type 2 tabs carry subIndex 0.
		intent.putExtra("key_small_unit_pos", item.subIndex);
		intent.putExtra("key_number_type", practiceInfo.getNumber_type());
		startActivity(intent);
	}

	@Override
	public void onQuestionInfoLoaded(CorrectQuestionInfo questionInfo) {
		if (checkFrom == 1) {
			openThumbnailCheck(questionInfo);
		} else {
			submitCorrection(questionInfo);
		}
	}

	/**
	 * Student-mode counterpart of openThumbnailCheck. It builds the same group ID list from
	 * studentPracticeInfo and sends a correction request with it. The homework ID comes from the
	 * intent field, not from questionInfo.
	 */
	private void submitCorrection(CorrectQuestionInfo questionInfo) {
		final TabItem item = items.get(currentIndex);
		final ArrayList<String> questionIds = new ArrayList<String>();
		List<TeacherHomeworkStudentQuestionBoxInfo> boxes = studentPracticeInfo.getQuestion_boxes();
		List<TeacherHomeworkStudentQuestionDataInfo> datas = boxes.get(item.groupIndex).getQuestion_datas();
		final TeacherHomeworkStudentQuestionDataInfo question = datas.get(item.questionIndex);
		questionIds.add(question.getQuestion_id());
		if (question.getIs_group() == 1) {
			if (question.getGroup_next() == 0) {
				for (int i = item.questionIndex - 1; i >= 0; i--) {
					TeacherHomeworkStudentQuestionDataInfo data = datas.get(i);
					if (data.getIs_group() == 0) {
						break;
					}
					if (data.getGroup_next() == 0) {
						break;
					}
					if (data.getIs_group() == 1) {
						questionIds.add(0, data.getQuestion_id());
					}
				}
			} else {
				for (int i = item.questionIndex - 1; i >= 0; i--) {
					TeacherHomeworkStudentQuestionDataInfo data = datas.get(i);
					if (data.getIs_group() == 0) {
						break;
					}
					if (data.getGroup_next() == 0) {
						break;
					}
					if (data.getIs_group() == 1) {
						questionIds.add(0, data.getQuestion_id());
					}
				}
				for (int i = item.questionIndex + 1; i < datas.size(); i++) {
					int index = questionIds.size();
					TeacherHomeworkStudentQuestionDataInfo data = datas.get(i);
					if (data.getIs_group() == 0) {
						break;
					}
					if (data.getGroup_next() == 0) {
						questionIds.add(index, data.getQuestion_id());
						break;
					}
					if (data.getIs_group() == 1) {
						questionIds.add(index, data.getQuestion_id());
					}
				}
			}
		}
		RequestManager.send(
				new CorrectHomeworkRequest(homeworkId, questionInfo.getPractice_type(), questionIds, questionInfo
						.getStudent_ids()), new CorrectHomeworkCallback(this, questionInfo, datas, item, question,
						questionIds));
	}

	/**
	 * The fragment calls this when its page is ready, so the first detail load waits for it.
	 */
	@Override
	public void onPageReady() {
		loadQuestionDetail();
	}

	/**
	 * Stops audio first so sound from the previous question does not keep playing. The practice
	 * type is lowercased before the comparisons here.
	 */
	private void loadQuestionDetail() {
		AudioManager.getInstance().stop();
		if (checkFrom != 1) {
			String practiceType = studentPracticeInfo.getPractice_type().toLowerCase();
			if (practiceType.equals("vocab")) {
				detailFragment.loadStudentVocab(homeworkId, practiceType, studentInfo.getUser_id());
			} else if (practiceType.equals("listen")) {
				detailFragment.loadStudentListen(homeworkId, practiceType, studentInfo.getUser_id());
			} else {
				TabItem item = items.get(currentIndex);
				List<TeacherHomeworkStudentQuestionBoxInfo> boxes = studentPracticeInfo.getQuestion_boxes();
				TeacherHomeworkStudentQuestionBoxInfo box = boxes.get(item.groupIndex);
				List<TeacherHomeworkStudentQuestionDataInfo> datas = box.getQuestion_datas();
				String questionId = datas.get(item.questionIndex).getQuestion_id();
				// Number type 1 passes the sub-content index; other types pass -1. Student loads
				// also need the student's user id.
				detailFragment.loadStudentQuestion(homeworkId, practiceType, questionId, studentPracticeInfo.getNumber_type() == 1 ? item.subIndex : -1,
						studentInfo.getUser_id());
			}
		} else {
			String practiceType = practiceInfo.getPractice_type().toLowerCase();
			// Class-mode vocab and listen load the whole practice instead of one question.
			if (!practiceType.equals("vocab") && !practiceType.equals("listen")) {
				TabItem item = items.get(currentIndex);
				List<TeacherHomeworkQuestionBoxInfo> boxes = practiceInfo.getQuestion_boxes();
				TeacherHomeworkQuestionBoxInfo box = boxes.get(item.groupIndex);
				List<TeacherHomeworkQuestionDataInfo> datas = box.getQuestion_datas();
				String questionId = datas.get(item.questionIndex).getQuestion_id();
				// Class mode also passes seq and subSeq from the tab.
				detailFragment.loadQuestion(homeworkId, practiceType, questionId, practiceInfo.getNumber_type() == 1 ? item.subIndex : -1, item.seq, item.subSeq);
			}else {
				detailFragment.loadPractice(homeworkId, practiceType);
			}
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// The model is updated before the tabs are rebuilt, so the new wait states are drawn;
		// currentIndex is kept, and the detail is reloaded at once.
		switch (event.id) {
		case 1018:
			applyCheckResults((ArrayList<HomeworkCheckInfo>) event.data);
			rebuildPracticeItems();
			setupTabView();
			scheduleLoad();
			loadQuestionDetail();
			break;

		default:
			break;
		}
	}

	/**
	 * Writes one check result list per question back into the active model. Each question takes
	 * the first entry whose ID matches, and break ends the scan there. The i-th result goes to the
	 * i-th sub-content, so results must not outnumber sub-contents.
	 */
	private void applyCheckResults(ArrayList<HomeworkCheckInfo> checkInfoList) {
		if (checkFrom == 2) {
			for (TeacherHomeworkStudentQuestionBoxInfo box : studentPracticeInfo.getQuestion_boxes()) {
				for (TeacherHomeworkStudentQuestionDataInfo data : box.getQuestion_datas()) {
					for (HomeworkCheckInfo checkInfo : checkInfoList) {
						if (StringUtils.isEqual(data.getQuestion_id(), checkInfo.getmQuestionId())) {
							List<Boolean> results = checkInfo.getResult();
							int resultSize = results.size();
							int is_right = 0;
							// Student mode sets right answers to -3 and leaves wrong ones as they
							// were. The question becomes STATUS_WAIT_CHECK if any answer is wrong,
							// else -3.
							for (int i = 0; i < resultSize; i++) {
								Boolean isRight = results.get(i);
								if (!isRight) {
									is_right++;
								} else {
									data.getSub_content_datas().get(i).setIs_right(-3);
								}
							}
							if (is_right > 0) {
								data.setIs_right(STATUS_WAIT_CHECK);
							} else {
								data.setIs_right(-3);
							}
							break;
						}
					}
				}
			}
		} else {
			for (TeacherHomeworkQuestionBoxInfo box : practiceInfo.getQuestion_boxes()) {
				for (TeacherHomeworkQuestionDataInfo data : box.getQuestion_datas()) {
					for (HomeworkCheckInfo checkInfo : checkInfoList) {
						if (StringUtils.isEqual(data.getQuestion_id(), checkInfo.getmQuestionId())) {
							List<Boolean> results = checkInfo.getResult();
							int resultSize = results.size();
							int is_right = 0;
							// Class mode counts wrong answers: results [true, false, false] set
							// sub counts 0, 1, 1 and the question count to 2, so those tabs draw
							// as waiting.
							for (int i = 0; i < resultSize; i++) {
								Boolean isRight = results.get(i);
								if (!isRight) {
									is_right++;
									data.getSub_content_datas().get(i).setWait_crt_count(1);
								} else {
									data.getSub_content_datas().get(i).setWait_crt_count(0);
								}
							}
							if (is_right > 0) {
								data.setWait_crt_count(is_right);
							} else {
								data.setWait_crt_count(0);
							}
							break;
						}
					}
				}
			}
		}
	}
	
	private void registerEvents() {
		// Listens for event 1018, which carries the check result list handled in onEvent.
		EventCenter.register(1018, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1018, this);
	}

	@Override
	public void finish() {
		// Posts event 1025 to registered listeners, then stops listening for 1018 before the base
		// finish runs.
		EventCenter.post(new EventCenter.Event(1025));
		unregisterEvents();
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics and JPush session hooks, paired with the calls in onPause.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters again so the listener is removed even when the activity is destroyed without
		// finish() being called.
		unregisterEvents();
		super.onDestroy();
	}
}
