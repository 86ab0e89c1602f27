/*
 * Shows one homework practice as a strip of tabs, with a title tab for each question box followed
 * by a tab for each question or sub-question, plus previous/next buttons and a detail fragment
 * that renders the selected question. Intent extras pick one of two routes: homeworkFrom 2 works
 * on one student's practice data, homeworkFrom 1 on assignment-wide practice data, and most
 * methods branch on that value. onCreate builds the views, reads the extras, attaches the
 * fragment, flattens the data into tabItems and computes currentIndex. currentIndex is the shared
 * cursor that tab clicks, the buttons and loadCurrentQuestion all read. When the fragment reports
 * question info, the assignment route opens the thumbnail check screen and the student route posts
 * a correction request. An event with code 1018 brings check results back, which are written into
 * the practice data before the tabs are rebuilt.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.CorrectQuestionRequest;
import com.sybelio.teacher.api.RequestManager;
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
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.TeacherTabItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, event, fragment-callback, header and tab listener, so every
 * callback below runs on the instance that owns tabItems and currentIndex.
 */
public class JuniorTeacherHomeworkAnalysisActivity extends MyBaseFragmentActivity implements View.OnClickListener,
		EventCenter.EventListener, JuniorTeacherCheckQuestionDetailFragment.QuestionDetailCallback,
		TeacherCommonHeaderView.HeaderActionListener, TeacherSlidingTabView.TabClickListener {

	/**
	 * Item type of the header tab placed before each question box; question tabs are built with
	 * type 2, and onTabClick tells the two apart by this value.
	 */
	private static final int TYPE_TITLE = 1;

	/**
	 * Sentinel for checkResult meaning no result has been recorded from a thumbnail check.
	 */
	private static final int NO_RESULT = -1;

	private TeacherCommonHeaderView headerView;

	private TextView beforeButton;

	private TextView nextButton;

	/**
	 * Created in loadIntentData and placed into the detail container; loadCurrentQuestion pushes
	 * each selection to it, and it calls back through onPageReady and onQuestionInfoLoaded.
	 */
	private JuniorTeacherCheckQuestionDetailFragment detailFragment;

	/**
	 * Tab strip whose positions match the indices of tabItems.
	 */
	TeacherSlidingTabView tabView;

	private LinearLayout bottomLayout;

	/**
	 * Hidden for vocab and listen practices, which get only a single question tab.
	 */
	private LinearLayout scrollLayout;

	/**
	 * 作业检查来源，2 为学生作业入口
	 * */
	private int homeworkFrom;

	/**
	 * Practice data for every route except homeworkFrom 2; on the student route it stays null and
	 * studentPracticeInfo is used instead.
	 */
	private TeacherPracticeInfo practiceInfo;

	/**
	 * 针对学生来说
	 * */
	TeacherHomeworkStudentPracticeInfo studentPracticeInfo;

	/**
	 * Starting box index from the intent; together with problemPos and smallUnitPos it is only
	 * used to compute the first currentIndex in initTabItems.
	 */
	private int questionPos;

	/**
	 * Starting question index within the box; read only on the student route and left at 0
	 * otherwise.
	 */
	private int problemPos;

	/**
	 * Starting sub-question offset. On the student route it counts inside the question at
	 * problemPos; on the assignment route it is added at box level, so it counts from the first
	 * question tab of the box.
	 */
	private int smallUnitPos;

	/**
	 * Flattened tab model rebuilt wholesale by initTabItems and refreshTabItems. Each question tab
	 * keeps boxIndex, questionIndex and subIndex so the selected position can be mapped back to
	 * its practice data.
	 */
	List<TeacherTabItem> tabItems;
	/**
	 * 当前显示的题目位置
	 * */
	int currentIndex = 0;

	/**
	 * 当前切换方向
	 * */
	int direction = 1;

	String homeworkId;

	private String homeworkUrl;

	/**
	 * Student taken from the intent on route 2; its user id goes with every student-route call to
	 * the fragment.
	 */
	private StudentInfoItemSimple studentInfo;

	/**
	 * 跳转缩略图批改时记录的批改结果
	 */
	private int checkResult = NO_RESULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_layout_problem_analysis);
		// The steps run in a fixed order. The views must exist before loadIntentData sets the
		// header title and hides scrollLayout, and tabItems must be built there before
		// updateNavButtons reads its size. The 1018 listener is added first and removed again in
		// finish and onDestroy.
		registerEventListener();
		initViews();
		loadIntentData(getIntent());
		setupTabListener();
		// The detail load is deferred by 200 ms, while updateNavButtons runs at once, so the
		// buttons already match the starting currentIndex when the delayed task runs.
		scheduleDetailLoad();
		updateNavButtons();
	}

	private void initViews() {

		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_problem_analysis_title);
		headerView.setTitle(getString(R.string.teacher_problem_analysis_text));
		headerView.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonVisibility(View.VISIBLE, View.GONE);
		// Header actions come back through onHeaderAction, where action 0 closes the screen.
		headerView.setActionListener(this);

		beforeButton = (TextView) findViewById(R.id.teacher_before_problem);
		beforeButton.setOnClickListener(this);
		nextButton = (TextView) findViewById(R.id.teacher_next_problem);
		nextButton.setOnClickListener(this);

		tabView = (TeacherSlidingTabView) findViewById(R.id.teacher_homework_info_tab_view);
		tabView.setScrollable(true);
		// Taps arrive in onTabClick with the tab position, which indexes tabItems directly.
		tabView.setTabClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.teacher_problem_analysis_bottom);
		scrollLayout = (LinearLayout) findViewById(R.id.teacher_problem_analysis_scroll_layout);

	}

	private void loadIntentData(Intent intent) {

		// Missing extras fall back to 0, meaning the first box, question and sub-question.
		questionPos = intent.getIntExtra("key_question_pos", 0);
		smallUnitPos = intent.getIntExtra("key_small_unit_pos", 0);

		homeworkFrom = intent.getIntExtra("key_check_homework_from", 0);
		homeworkId = intent.getStringExtra("key_homework_id");
		homeworkUrl = intent.getStringExtra("key_homework_url");

		// Only 2 selects the student route here; every other value reads the assignment practice
		// data.
		if (homeworkFrom == 2) {
			// 学生作业入口
			studentInfo = (StudentInfoItemSimple) intent.getSerializableExtra("key_student_INFO");
			// The title set in initViews is replaced by the student's real name plus a fixed
			// suffix, so studentInfo must be present in the intent on this route.
			headerView.setTitle(studentInfo.getReal_name().concat("的作业详情"));
			problemPos = intent.getIntExtra("key_problem_pos", 0);
			studentPracticeInfo = (TeacherHomeworkStudentPracticeInfo) intent
					.getSerializableExtra("key_practice_info");
		} else {
			// 作业布置入口
			practiceInfo = (TeacherPracticeInfo) intent.getSerializableExtra("key_practice_info");
		}

		// The fragment receives the page URL and a GONE title flag. The listener is set before
		// commit so its callbacks reach this activity, and commit only schedules the transaction,
		// so the fragment attaches later on the main thread.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		detailFragment = new JuniorTeacherCheckQuestionDetailFragment();
		detailFragment.setListener(this);// 加入Activity回调
		Bundle bundle = new Bundle();
		bundle.putString("key_load_url", homeworkUrl);
		bundle.putInt("key_show_title", View.GONE);
		detailFragment.setArguments(bundle);
		ft.replace(R.id.teahcer_homework_info_detail, detailFragment);
		ft.commit();
		// Tabs are built last because initTabItems reads the practice data loaded above and the
		// scrollLayout found in initViews.
		initTabItems();
	}

	/**
	 * 初始化Item
	 */
	private void initTabItems() {
		// Flattens the practice into tabItems and, in the same pass, counts the tabs before the
		// starting position to set currentIndex. Vocab and listen give a title plus one tab
		// labelled 1. Sync, workbook, paper and oral give a title per box with question tabs under
		// it. Any other type leaves the list empty.
		if (homeworkFrom == 2) {
			// 学生作业入口
			tabItems = new ArrayList<TeacherTabItem>();

			if (studentPracticeInfo.getPractice_type().equals("vocab")
					|| studentPracticeInfo.getPractice_type().equals("listen")) {
				// 无子项目
				String itemTitle = studentPracticeInfo.getTitle();
				TeacherTabItem title = new TeacherTabItem(TYPE_TITLE, itemTitle,
						R.color.teacher_todo_title_color, 0, View.GONE, 0);
				tabItems.add(title);

				// The single question tab has all indices at 0, and currentIndex stays 0 for this
				// layout.
				TeacherTabItem item = new TeacherTabItem(2, "1",
						R.color.teacher_homework_tab_item_problem_text_color, 0,
						View.GONE, R.drawable.teacher_homework_check_tab_item_selector);
				item.title = studentPracticeInfo.getTitle();
				item.subIndex = 0;
				item.boxIndex = 0;
				item.questionIndex = 0;
				tabItems.add(item);
				// With only two tabs the strip is hidden, and updateNavButtons also hides the
				// bottom bar for this size.
				scrollLayout.setVisibility(View.GONE);
			} else if (studentPracticeInfo.getPractice_type().equals("sync")
					|| studentPracticeInfo.getPractice_type().equals("workbook")
					|| studentPracticeInfo.getPractice_type().equals("paper")
					|| studentPracticeInfo.getPractice_type().equals("oral")) {
				// 有子项目
				List<TeacherHomeworkStudentQuestionBoxInfo> questionBoxes = studentPracticeInfo
						.getQuestion_boxes();

				int countBox = questionBoxes.size();
				for (int i = 0; i < countBox; i++) {

					TeacherHomeworkStudentQuestionBoxInfo currentBox = questionBoxes.get(i);
					String boxTitle = currentBox.getTitle();
					TeacherTabItem itemTitle = new TeacherTabItem(TYPE_TITLE, boxTitle,
							R.color.teacher_todo_title_color, 0, View.GONE, 0);
					tabItems.add(itemTitle);
					// Each box up to and including questionPos adds one for its title tab, so the
					// count passes over every header before the target.
					if (i <= questionPos) {
						currentIndex++;
					}
					int countData = currentBox.getQuestion_datas().size();
					for (int j = 0; j < countData; j++) {
						TeacherHomeworkStudentQuestionDataInfo data = currentBox.getQuestion_datas()
								.get(j);
						String dataSeq = data.getSeq();
						List<TeacherHomeworkStudentSubContentInfo> submitContent = data
								.getSub_content_datas();
						// Questions wholly before the target add their tab count: the number of
						// sub-questions when number_type is 1 (or 1 if that list is null or
						// empty), otherwise one.
						if (i < questionPos || (i == questionPos && j < problemPos)) {
							if (studentPracticeInfo.getNumber_type() == 1) {

								currentIndex += (submitContent != null && submitContent.size() != 0) ? submitContent
										.size() : 1;
							} else {
								currentIndex += 1;
							}
						}
						// At the target question the sub-question offset is added. Example: box 0
						// has questions with 3 and 2 sub-questions and box 1 has one with 2. With
						// questionPos 1, problemPos 0 and smallUnitPos 1, the count goes 1, 4, 6,
						// then 7 for box 1's title, then 8, which is the second sub-tab of box 1.
						if (i == questionPos && j == problemPos) {
							currentIndex += smallUnitPos;
						}
						// number_type 1 makes one tab per sub-question and number_type 2 one tab
						// per question; any other value adds no tabs for the question.
						if (studentPracticeInfo.getNumber_type() == 1) {
							// 多小题说明
							int subIndex = 0;
							for (TeacherHomeworkStudentSubContentInfo subItem : submitContent) {
								String subSeq = "";
								if (StringUtils.isEmpty(dataSeq)) {
									subSeq = subItem.getSeq();
								} else {
									// The label joins the question and sub-question numbers with a
									// dot, so 3 and 2 give 3.2; when the question has no number,
									// the sub-question number stands alone.
									subSeq = dataSeq.concat(".").concat(subItem.getSeq());
								}
								boolean isFinish = subItem.getIs_right() == -1 ? false : true;
								// An is_right of -1 picks the wait-check background; any other
								// value picks the normal one.
								int backgroundId = subItem.getIs_right() == -1 ? R.drawable.teacher_homework_wait_check_tab_item_selector
										: R.drawable.teacher_homework_check_tab_item_selector;
								TeacherTabItem item = new TeacherTabItem(2,
										subSeq,
										R.color.teacher_homework_tab_item_problem_text_color,
										0, View.GONE, backgroundId);
								item.boxIndex = i;
								item.questionIndex = j;
								item.subIndex = subIndex;
								item.title = currentBox.getTitle();
								// seq and subSeq are kept separately from the label so
								// loadCurrentQuestion can pass them to the fragment on the
								// assignment route.
								item.subSeq = subItem.getSeq();
								item.seq = data.getSeq();
								tabItems.add(item);
								subIndex++;
							}
						} else if (studentPracticeInfo.getNumber_type() == 2) {
							// 单小题说明

							String subSeq = StringUtils.isEmpty(data.getSeq()) ? data
									.getSub_content_datas().get(0).getSeq() : data.getSeq();
							boolean isFinish = data.getIs_right() == -1 ? false : true;
							int backgroundId = data.getIs_right() == -1 ? R.drawable.teacher_homework_wait_check_tab_item_selector
									: R.drawable.teacher_homework_check_tab_item_selector;
							TeacherTabItem item = new TeacherTabItem(2,
									subSeq,
									R.color.teacher_homework_tab_item_problem_text_color,
									0, View.GONE, backgroundId);
							item.boxIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = currentBox.getTitle();
							// subSeq comes from the first sub-question, so the list must have at
							// least one entry; the label above falls back to that same number when
							// the question has no seq.
							item.subSeq = submitContent.get(0).getSeq();
							item.seq = data.getSeq();
							tabItems.add(item);
						}

					}
				}
			}
		} else if (homeworkFrom == 1) {
			// 作业布置入口
			tabItems = new ArrayList<TeacherTabItem>();
			if (practiceInfo.getPractice_type().equals("vocab")
					|| practiceInfo.getPractice_type().equals("listen")) {
				// 无子项目
				String itemTitle = practiceInfo.getTitle();
				TeacherTabItem title = new TeacherTabItem(TYPE_TITLE, itemTitle,
						R.color.teacher_todo_title_color, 0, View.GONE, 0);
				tabItems.add(title);

				TeacherTabItem item = new TeacherTabItem(2, "1",
						R.color.teacher_homework_tab_item_problem_text_color, 0,
						View.GONE, R.drawable.teacher_homework_check_tab_item_selector);
				item.title = practiceInfo.getTitle();
				item.subIndex = 0;
				item.boxIndex = 0;
				item.questionIndex = 0;
				tabItems.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (practiceInfo.getPractice_type().equals("sync")
					|| practiceInfo.getPractice_type().equals("workbook")
					|| practiceInfo.getPractice_type().equals("paper")
					|| practiceInfo.getPractice_type().equals("oral")) {
				// 有子项目
				List<TeacherHomeworkQuestionBoxInfo> questionBoxes = practiceInfo.getQuestion_boxes();

				int countBox = questionBoxes.size();
				for (int i = 0; i < countBox; i++) {

					TeacherHomeworkQuestionBoxInfo currentBox = questionBoxes.get(i);
					String boxTitle = currentBox.getTitle();
					TeacherTabItem itemTitle = new TeacherTabItem(TYPE_TITLE, boxTitle,
							R.color.teacher_todo_title_color, 0, View.GONE, 0);
					tabItems.add(itemTitle);

					// The assignment route counts differently. Each title up to questionPos adds
					// one, smallUnitPos is added right after the target box's title, and each
					// question of an earlier box adds its tab count; problemPos is not used. With
					// the same boxes as above, questionPos 1 and smallUnitPos 1, the count goes 1,
					// 6, 7, then 8.
					if (i <= questionPos) {
						currentIndex++;
					}
					if (i == questionPos) {
						currentIndex += smallUnitPos;
					}

					int countData = currentBox.getQuestion_datas().size();
					for (int j = 0; j < countData; j++) {
						TeacherHomeworkQuestionDataInfo data = currentBox.getQuestion_datas().get(j);
						String dataSeq = data.getSeq();
						List<TeacherHomeworkSubContentInfo> submitContent = data
								.getSub_content_datas();
						if (i < questionPos) {
							if (practiceInfo.getNumber_type() == 1) {
								currentIndex += (submitContent != null && submitContent.size() != 0) ? submitContent
										.size() : 1;
							} else {
								currentIndex += 1;
							}
						}

						if (practiceInfo.getNumber_type() == 1) {
							// 多小题说明
							int subIndex = 0;
							for (TeacherHomeworkSubContentInfo subItem : submitContent) {
								String subSeq = "";
								if (StringUtils.isEmpty(dataSeq)) {
									subSeq = subItem.getSeq();
								} else {
									subSeq = dataSeq.concat(".").concat(subItem.getSeq());
								}
								// On this route a sub-question is pending when wait_crt_count is
								// above 0, which picks the wait-check background.
								boolean isFinish = subItem.getWait_crt_count() > 0 ? false : true;
								int backgroundId = subItem.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
										: R.drawable.teacher_homework_check_tab_item_selector;
								TeacherTabItem item = new TeacherTabItem(2,
										subSeq,
										R.color.teacher_homework_tab_item_problem_text_color,
										0, View.GONE, backgroundId);
								item.boxIndex = i;
								item.questionIndex = j;
								item.subIndex = subIndex;
								item.title = currentBox.getTitle();
								item.subSeq = subItem.getSeq();
								item.seq = data.getSeq();
								tabItems.add(item);
								subIndex++;
							}
						} else if (practiceInfo.getNumber_type() == 2) {
							// 单小题说明

							String subSeq = StringUtils.isEmpty(data.getSeq()) ? data
									.getSub_content_datas().get(0).getSeq() : data.getSeq();
							// The same wait_crt_count test is applied per question when
							// number_type is 2.
							boolean isFinish = data.getWait_crt_count() > 0 ? false : true;
							int backgroundId = data.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
									: R.drawable.teacher_homework_check_tab_item_selector;
							TeacherTabItem item = new TeacherTabItem(2,
									subSeq,
									R.color.teacher_homework_tab_item_problem_text_color,
									0, View.GONE, backgroundId);
							item.boxIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = currentBox.getTitle();
							item.subSeq = submitContent.get(0).getSeq();
							item.seq = data.getSeq();
							tabItems.add(item);
						}

					}
				}
			}
		}

	}

	private void refreshTabItems() {
		// Rebuilds tabItems from the possibly updated practice data with the same layout and
		// labels as initTabItems, but leaves currentIndex alone, so the selected tab position
		// survives an update from applyCheckResults.
		if (homeworkFrom == 2) {
			// 学生作业入口
			tabItems = new ArrayList<TeacherTabItem>();

			if (studentPracticeInfo.getPractice_type().equals("vocab")
					|| studentPracticeInfo.getPractice_type().equals("listen")) {
				// 无子项目
				String itemTitle = studentPracticeInfo.getTitle();
				TeacherTabItem title = new TeacherTabItem(TYPE_TITLE, itemTitle,
						R.color.teacher_todo_title_color, 0, View.GONE, 0);
				tabItems.add(title);

				TeacherTabItem item = new TeacherTabItem(2, "1",
						R.color.teacher_homework_tab_item_problem_text_color, 0,
						View.GONE, R.drawable.teacher_homework_check_tab_item_selector);
				item.title = studentPracticeInfo.getTitle();
				item.subIndex = 0;
				item.boxIndex = 0;
				item.questionIndex = 0;
				tabItems.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (studentPracticeInfo.getPractice_type().equals("sync")
					|| studentPracticeInfo.getPractice_type().equals("workbook")
					|| studentPracticeInfo.getPractice_type().equals("paper")
					|| studentPracticeInfo.getPractice_type().equals("oral")) {
				// 有子项目
				List<TeacherHomeworkStudentQuestionBoxInfo> questionBoxes = studentPracticeInfo
						.getQuestion_boxes();

				int countBox = questionBoxes.size();
				for (int i = 0; i < countBox; i++) {

					TeacherHomeworkStudentQuestionBoxInfo currentBox = questionBoxes.get(i);
					String boxTitle = currentBox.getTitle();
					TeacherTabItem itemTitle = new TeacherTabItem(TYPE_TITLE, boxTitle,
							R.color.teacher_todo_title_color, 0, View.GONE, 0);
					tabItems.add(itemTitle);

					int countData = currentBox.getQuestion_datas().size();
					for (int j = 0; j < countData; j++) {
						TeacherHomeworkStudentQuestionDataInfo data = currentBox.getQuestion_datas()
								.get(j);
						String dataSeq = data.getSeq();
						List<TeacherHomeworkStudentSubContentInfo> submitContent = data
								.getSub_content_datas();
						if (studentPracticeInfo.getNumber_type() == 1) {
							// 多小题说明
							int subIndex = 0;
							for (TeacherHomeworkStudentSubContentInfo subItem : submitContent) {
								String subSeq = "";
								if (StringUtils.isEmpty(dataSeq)) {
									subSeq = subItem.getSeq();
								} else {
									subSeq = dataSeq.concat(".").concat(subItem.getSeq());
								}
								boolean isFinish = subItem.getIs_right() == -1 ? false : true;
								// Backgrounds are recomputed here, which is how results written by
								// applyCheckResults show up: -3 gets the normal background and -1
								// the wait-check one.
								int backgroundId = subItem.getIs_right() == -1 ? R.drawable.teacher_homework_wait_check_tab_item_selector
										: R.drawable.teacher_homework_check_tab_item_selector;
								TeacherTabItem item = new TeacherTabItem(2,
										subSeq,
										R.color.teacher_homework_tab_item_problem_text_color,
										0, View.GONE, backgroundId);
								item.boxIndex = i;
								item.questionIndex = j;
								item.subIndex = subIndex;
								item.title = currentBox.getTitle();
								item.subSeq = subItem.getSeq();
								item.seq = data.getSeq();
								tabItems.add(item);
								subIndex++;
							}
						} else if (studentPracticeInfo.getNumber_type() == 2) {
							// 单小题说明

							String subSeq = StringUtils.isEmpty(data.getSeq()) ? data
									.getSub_content_datas().get(0).getSeq() : data.getSeq();
							boolean isFinish = data.getIs_right() == -1 ? false : true;
							int backgroundId = data.getIs_right() == -1 ? R.drawable.teacher_homework_wait_check_tab_item_selector
									: R.drawable.teacher_homework_check_tab_item_selector;
							TeacherTabItem item = new TeacherTabItem(2,
									subSeq,
									R.color.teacher_homework_tab_item_problem_text_color,
									0, View.GONE, backgroundId);
							item.boxIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = currentBox.getTitle();
							item.subSeq = submitContent.get(0).getSeq();
							item.seq = data.getSeq();
							tabItems.add(item);
						}

					}
				}
			}
		} else if (homeworkFrom == 1) {
			// 作业布置入口
			tabItems = new ArrayList<TeacherTabItem>();
			if (practiceInfo.getPractice_type().equals("vocab")
					|| practiceInfo.getPractice_type().equals("listen")) {
				// 无子项目
				String itemTitle = practiceInfo.getTitle();
				TeacherTabItem title = new TeacherTabItem(TYPE_TITLE, itemTitle,
						R.color.teacher_todo_title_color, 0, View.GONE, 0);
				tabItems.add(title);

				TeacherTabItem item = new TeacherTabItem(2, "1",
						R.color.teacher_homework_tab_item_problem_text_color, 0,
						View.GONE, R.drawable.teacher_homework_check_tab_item_selector);
				item.title = practiceInfo.getTitle();
				item.subIndex = 0;
				item.boxIndex = 0;
				item.questionIndex = 0;
				tabItems.add(item);
				scrollLayout.setVisibility(View.GONE);
			} else if (practiceInfo.getPractice_type().equals("sync")
					|| practiceInfo.getPractice_type().equals("workbook")
					|| practiceInfo.getPractice_type().equals("paper")
					|| practiceInfo.getPractice_type().equals("oral")) {
				// 有子项目
				List<TeacherHomeworkQuestionBoxInfo> questionBoxes = practiceInfo.getQuestion_boxes();

				int countBox = questionBoxes.size();
				for (int i = 0; i < countBox; i++) {

					TeacherHomeworkQuestionBoxInfo currentBox = questionBoxes.get(i);
					String boxTitle = currentBox.getTitle();
					TeacherTabItem itemTitle = new TeacherTabItem(TYPE_TITLE, boxTitle,
							R.color.teacher_todo_title_color, 0, View.GONE, 0);
					tabItems.add(itemTitle);
					int countData = currentBox.getQuestion_datas().size();
					for (int j = 0; j < countData; j++) {
						TeacherHomeworkQuestionDataInfo data = currentBox.getQuestion_datas().get(j);
						String dataSeq = data.getSeq();
						List<TeacherHomeworkSubContentInfo> submitContent = data
								.getSub_content_datas();
						if (practiceInfo.getNumber_type() == 1) {
							// 多小题说明
							int subIndex = 0;
							for (TeacherHomeworkSubContentInfo subItem : submitContent) {
								String subSeq = "";
								if (StringUtils.isEmpty(dataSeq)) {
									subSeq = subItem.getSeq();
								} else {
									subSeq = dataSeq.concat(".").concat(subItem.getSeq());
								}
								boolean isFinish = subItem.getWait_crt_count() > 0 ? false : true;
								// A wait_crt_count reset to 0 by applyCheckResults switches the
								// tab to the normal background.
								int backgroundId = subItem.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
										: R.drawable.teacher_homework_check_tab_item_selector;
								TeacherTabItem item = new TeacherTabItem(2,
										subSeq,
										R.color.teacher_homework_tab_item_problem_text_color,
										0, View.GONE, backgroundId);
								item.boxIndex = i;
								item.questionIndex = j;
								item.subIndex = subIndex;
								item.title = currentBox.getTitle();
								item.subSeq = subItem.getSeq();
								item.seq = data.getSeq();
								tabItems.add(item);
								subIndex++;
							}
						} else if (practiceInfo.getNumber_type() == 2) {
							// 单小题说明

							String subSeq = StringUtils.isEmpty(data.getSeq()) ? data
									.getSub_content_datas().get(0).getSeq() : data.getSeq();
							boolean isFinish = data.getWait_crt_count() > 0 ? false : true;
							int backgroundId = data.getWait_crt_count() > 0 ? R.drawable.teacher_homework_wait_check_tab_item_selector
									: R.drawable.teacher_homework_check_tab_item_selector;
							TeacherTabItem item = new TeacherTabItem(2,
									subSeq,
									R.color.teacher_homework_tab_item_problem_text_color,
									0, View.GONE, backgroundId);
							item.boxIndex = i;
							item.questionIndex = j;
							item.subIndex = 0;
							item.title = currentBox.getTitle();
							item.subSeq = submitContent.get(0).getSeq();
							item.seq = data.getSeq();
							tabItems.add(item);
						}

					}
				}
			}
		}
	}

	/**
	 * 初始化tabView的监听
	 */
	private void setupTabListener() {
		// Runs at startup and after each 1018 event, clearing the old tabs before
		// TabSelectListener, which holds this activity, is attached for the new build.
		tabView.clearTabs();
		tabView.setTabsReadyListener(new TabSelectListener(this));
	}

	/**
	 * 加载详情
	 */
	private void scheduleDetailLoad() {
		// new Handler() binds to the calling thread's looper, so DetailLoadTask runs on that
		// thread 200 ms later with this activity.
		int duration = 200;
		new Handler().postDelayed(new DetailLoadTask(this), duration);
	}

	@Override
	public void onHeaderAction(int which) {
		// Action 0 closes the screen through finish, which also sends event 1025 and drops the
		// listener; other actions are ignored.
		if (which == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_before_problem:
			// The buttons move currentIndex by one step with no bounds check here, relying on
			// updateNavButtons to have disabled the button at either end. direction records the
			// sign of the move: -1 back, 1 forward.
			currentIndex--;
			direction = -1;
			scheduleDetailLoad();
			break;
		case R.id.teacher_next_problem:
			currentIndex++;
			direction = 1;
			scheduleDetailLoad();
			break;
		}
	}

	@Override
	public void onTabClick(View view, int position) {
		// A null or empty tabItems, and any position past its end, are ignored.
		if (tabItems != null && tabItems.size() != 0) {
			if (tabItems.size() <= position) {
			} else {
				// A title tab selects the question tab right after it and defers the load; a
				// question tab is selected and loaded at once, with the buttons refreshed first.
				if (tabItems.get(position).itemType == TYPE_TITLE) {
					currentIndex = position + 1;
					scheduleDetailLoad();
				} else {
					currentIndex = position;
					updateNavButtons();
					loadCurrentQuestion();
				}
			}
		}
	}

	/**
	 * 更新按钮状态
	 */
	final void updateNavButtons() {

		boolean preEnabled = false;
		boolean nextEnabled = false;

		// Two tabs means a title plus one question, the vocab/listen layout, so the bar is hidden.
		if (tabItems.size() == 2) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}

		int count = tabItems.size();
		// Index 0 holds a title whenever the list is non-empty, so 1 is the first selectable tab
		// and count - 1 the last. With 9 tabs, 1 gives previous off and next on, 2 to 7 give both
		// on, and 8 gives previous on and next off. Any other index, such as 0, leaves both
		// disabled.
		if (currentIndex == 1 && count == 2) {
			preEnabled = false;
			nextEnabled = false;
		} else if (currentIndex == 1 && currentIndex < count - 1) {
			preEnabled = false;
			nextEnabled = true;
		} else if (currentIndex > 1 && currentIndex < count - 1) {
			preEnabled = true;
			nextEnabled = true;
		} else if (currentIndex > 1 && currentIndex == count - 1) {
			preEnabled = true;
			nextEnabled = false;
		}

		beforeButton.setEnabled(preEnabled);
		nextButton.setEnabled(nextEnabled);
	}

	@Override
	public void onQuestionInfoLoaded(CorrectQuestionInfo questionInfo) {
		// Called by the fragment once it has question info. Route 1 opens the thumbnail check;
		// every other route submits the correction for the student.
		if (homeworkFrom == 1) {
			openThumbnailCheck(questionInfo);
		} else {
			submitCorrectQuestion(questionInfo);
		}
	}

	/**
	 * 跳转至缩略图批改试题
	 */
	private void openThumbnailCheck(final CorrectQuestionInfo questionInfo) {

		// Maps the selected tab back to its question data, then gathers the ids of the
		// neighbouring grouped questions into questionIds in list order.
		TeacherTabItem tabItem = tabItems.get(currentIndex);
		ArrayList<String> questionIds = new ArrayList<String>();
		List<TeacherHomeworkQuestionDataInfo> questionDatas = practiceInfo.getQuestion_boxes()
				.get(tabItem.boxIndex).getQuestion_datas();
		TeacherHomeworkQuestionDataInfo questionData = questionDatas.get(tabItem.questionIndex);

		questionIds.add(questionData.getQuestion_id());
		// Only grouped questions look at their neighbours. Going backwards, ids are prepended
		// until a question that is not grouped, or one with group_next 0, is reached. When the
		// current group_next is not 0, the walk also goes forwards, appending grouped ids and
		// stopping after the first one with group_next 0. Example: positions 2, 3 and 4 are
		// grouped with group_next 1, 1, 0, position 1 is not grouped, and the current question is
		// 3. The result is q2, q3, q4.
		if (questionData.getIs_group() == 1) {
			if (questionData.getGroup_next() == 0) {
				for (int index = tabItem.questionIndex - 1; index >= 0; index--) {
					TeacherHomeworkQuestionDataInfo item = questionDatas.get(index);
					if (item.getIs_group() == 0) {
						break;
					}
					if (item.getGroup_next() == 0) {
						break;
					}
					if (item.getIs_group() == 1) {
						questionIds.add(0, item.getQuestion_id());
					}
				}
			} else {
				for (int index = tabItem.questionIndex - 1; index >= 0; index--) {
					TeacherHomeworkQuestionDataInfo item = questionDatas.get(index);
					if (item.getIs_group() == 0) {
						break;
					}
					if (item.getGroup_next() == 0) {
						break;
					}
					if (item.getIs_group() == 1) {
						questionIds.add(0, item.getQuestion_id());
					}
				}

				for (int index = tabItem.questionIndex + 1; index < questionDatas.size(); index++) {
					// lastPosition equals the current size, so each add here appends to the end.
					int lastPosition = questionIds.size();
					TeacherHomeworkQuestionDataInfo item = questionDatas.get(index);
					if (item.getIs_group() == 0) {
						break;
					}
					if (item.getGroup_next() == 0) {
						questionIds.add(lastPosition, item.getQuestion_id());
						break;
					}
					if (item.getIs_group() == 1) {
						questionIds.add(lastPosition, item.getQuestion_id());
					}
				}
			}
		}

		Intent intent = new Intent(JuniorTeacherHomeworkAnalysisActivity.this,
				JuniorTeacherHomeworkThumbnailCheckActivity.class);
		intent.putExtra("key_homework_id", questionInfo.getHomework_id());
		// This extra carries the practice type string from questionInfo, not a practice object.
		intent.putExtra("key_practice_info", questionInfo.getPractice_type());
		intent.putExtra("key_student_ids", questionInfo.getStudent_ids());
		intent.putExtra("key_homework_result", questionInfo.getResult());
		intent.putExtra("key_question_ids", questionIds);
		String thumbQuestionId = questionData.getQuestion_id();
		intent.putExtra("key_question_id", thumbQuestionId);

		// Recorded before leaving; while it differs from NO_RESULT, applyCheckResults leaves
		// matching questions unchanged.
		checkResult = questionInfo.getResult();

		// Position of the current question inside questionIds, or 0 when the question is not
		// grouped. In the example above, q3 sits at 1.
		int thumbQuestionPos = 0;
		if (questionData.getIs_group() == 1) {
			int questionIdsSize = questionIds.size();
			for (int i = 0; i < questionIdsSize; i++) {
				if (StringUtils.isEqual(thumbQuestionId, questionIds.get(i))) {
					thumbQuestionPos = i;
					break;
				}
			}
		}
		intent.putExtra("key_question_pos", thumbQuestionPos);
		// subIndex is 0 for number_type 2 tabs, so the thumbnail screen starts at the first
		// sub-question.
		intent.putExtra("key_small_unit_pos", tabItem.subIndex);
		intent.putExtra("key_number_type", practiceInfo.getNumber_type());

		startActivity(intent);

	}

	/**
	 * 提交学生批改
	 */
	private void submitCorrectQuestion(final CorrectQuestionInfo questionInfo) {

		// Uses the same group gathering as openThumbnailCheck, applied to the student's practice
		// data.
		TeacherTabItem tabItem = tabItems.get(currentIndex);
		ArrayList<String> questionIds = new ArrayList<String>();
		List<TeacherHomeworkStudentQuestionDataInfo> questionDatas = studentPracticeInfo
				.getQuestion_boxes().get(tabItem.boxIndex).getQuestion_datas();
		TeacherHomeworkStudentQuestionDataInfo questionData = questionDatas
				.get(tabItem.questionIndex);
		questionIds.add(questionData.getQuestion_id());

		if (questionData.getIs_group() == 1) {
			if (questionData.getGroup_next() == 0) {
				for (int index = tabItem.questionIndex - 1; index >= 0; index--) {
					TeacherHomeworkStudentQuestionDataInfo item = questionDatas.get(index);
					if (item.getIs_group() == 0) {
						break;
					}
					if (item.getGroup_next() == 0) {
						break;
					}
					if (item.getIs_group() == 1) {
						questionIds.add(0, item.getQuestion_id());
					}
				}
			} else {
				for (int index = tabItem.questionIndex - 1; index >= 0; index--) {
					TeacherHomeworkStudentQuestionDataInfo item = questionDatas.get(index);
					if (item.getIs_group() == 0) {
						break;
					}
					if (item.getGroup_next() == 0) {
						break;
					}
					if (item.getIs_group() == 1) {
						questionIds.add(0, item.getQuestion_id());
					}
				}

				for (int index = tabItem.questionIndex + 1; index < questionDatas.size(); index++) {
					int lastPosition = questionIds.size();
					TeacherHomeworkStudentQuestionDataInfo item = questionDatas.get(index);
					if (item.getIs_group() == 0) {
						break;
					}
					if (item.getGroup_next() == 0) {
						questionIds.add(lastPosition, item.getQuestion_id());
						break;
					}
					if (item.getIs_group() == 1) {
						questionIds.add(lastPosition, item.getQuestion_id());
					}
				}
			}
		}

		// The request uses the homework id from the intent together with the type and students
		// from questionInfo. CorrectSubmitCallback receives the resolved tab, question data and id
		// list so it can handle the response.
		RequestManager.execute(new CorrectQuestionRequest(homeworkId, questionInfo.getPractice_type(),
				questionIds, questionInfo.getStudent_ids()), new CorrectSubmitCallback(this,
				questionInfo, questionDatas, tabItem, questionData, questionIds));

	}

	@Override
	public void onPageReady() {
		// The fragment signals that it is ready, and the current selection is pushed to it.
		loadCurrentQuestion();
	}

	private void loadCurrentQuestion() {
		// Any playing audio is stopped before the fragment is told about the new selection.
		AudioPlayManager.getInstance().stopCurrent();

		if (homeworkFrom == 1) {
			// The type is lower-cased before comparing. Vocab and listen send only the homework id
			// and type. Other types send the selected tab's question id, the sub-question index
			// when number_type is 1 (otherwise -1) and the separate seq and subSeq values.
			String type = practiceInfo.getPractice_type().toLowerCase();
			if (type.equals("vocab") || type.equals("listen")) {
				detailFragment.notifyHomeworkOpened(homeworkId, type);
			} else {
				TeacherTabItem tabItem = tabItems.get(currentIndex);
				List<TeacherHomeworkQuestionDataInfo> questionDatas = practiceInfo.getQuestion_boxes()
						.get(tabItem.boxIndex).getQuestion_datas();
				TeacherHomeworkQuestionDataInfo questionData = questionDatas.get(tabItem.questionIndex);

				int smallUnit = -1;
				if (practiceInfo.getNumber_type() == 1) {
					smallUnit = tabItem.subIndex;
				}
				detailFragment.notifyQuestionSelected(homeworkId, type, questionData.getQuestion_id(),
						smallUnit, tabItem.seq, tabItem.subSeq);
			}
		} else {
			String type = studentPracticeInfo.getPractice_type().toLowerCase();
			// On the student route, vocab and listen call different fragment methods, both with
			// the student's user id. Other types pass the question id and the sub-question index
			// as above.
			if (type.equals("vocab")) {
				detailFragment.notifyStudentOpened(homeworkId, type, studentInfo.getUser_id());
			} else if (type.equals("listen")) {
				detailFragment.notifyStudentClosed(homeworkId, type, studentInfo.getUser_id());
			} else {
				TeacherTabItem tabItem = tabItems.get(currentIndex);
				List<TeacherHomeworkStudentQuestionDataInfo> questionDatas = studentPracticeInfo
						.getQuestion_boxes().get(tabItem.boxIndex).getQuestion_datas();
				TeacherHomeworkStudentQuestionDataInfo questionData = questionDatas
						.get(tabItem.questionIndex);

				int smallUnit = -1;
				if (studentPracticeInfo.getNumber_type() == 1) {
					smallUnit = tabItem.subIndex;
				}
				detailFragment.notifySequenceChanged(homeworkId, type, questionData.getQuestion_id(),
						smallUnit, studentInfo.getUser_id());
			}
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1018:
			// Event 1018 carries a list of HomeworkCheckInfo; this cast is unchecked.
			ArrayList<HomeworkCheckInfo> results = (ArrayList<HomeworkCheckInfo>) event.data;
			applyCheckResults(results);
			// The order matters: results go into the practice data first so the rebuilt tabs pick
			// up the new backgrounds. Then the tabs are cleared and listened to again, and the
			// question is loaded both after 200 ms and right away.
			refreshTabItems();
			setupTabListener();
			scheduleDetailLoad();
			loadCurrentQuestion();
			break;
		}

	}

	/**
	 * 应用批改后返回的批改结果
	 */
	private void applyCheckResults(ArrayList<HomeworkCheckInfo> results) {
		// Each question is matched to the first result with the same question id. Result entries
		// map to sub-questions by index, so a result list must not be longer than that question's
		// sub_content_datas.
		if (homeworkFrom == 2) {
			// 学生作业入口
			List<TeacherHomeworkStudentQuestionBoxInfo> questionBoxs = studentPracticeInfo
					.getQuestion_boxes();
			for (TeacherHomeworkStudentQuestionBoxInfo questionBox : questionBoxs) {
				List<TeacherHomeworkStudentQuestionDataInfo> questionDatas = questionBox
						.getQuestion_datas();
				for (TeacherHomeworkStudentQuestionDataInfo questionData : questionDatas) {
					for (HomeworkCheckInfo result : results) {
						if (StringUtils.isEqual(questionData.getQuestion_id(),
								result.getmQuestionId())) {
							// Once checkResult holds a recorded result, the matched result is
							// skipped and the question keeps its current values.
							if (checkResult != NO_RESULT) {
								break;
							}
							List<Boolean> checkResults = result.getResult();
							int count = checkResults.size();
							int errorCount = 0;
							// A true entry sets that sub-question's is_right to -3; false entries
							// are only counted. For example, [true, false] sets sub 0 to -3,
							// leaves sub 1 as it was, and marks the question -1 because one error
							// was found.
							for (int i = 0; i < count; i++) {
								if (!checkResults.get(i)) {
									errorCount++;
								} else {
									questionData.getSub_content_datas().get(i).setIs_right(-3);
								}
							}
							if (errorCount > 0) {
								questionData.setIs_right(-1);
							} else {
								questionData.setIs_right(-3);
							}
							break;
						}
					}
				}
			}
		} else {
			List<TeacherHomeworkQuestionBoxInfo> questionBoxes = practiceInfo.getQuestion_boxes();

			for (TeacherHomeworkQuestionBoxInfo questionBox : questionBoxes) {
				List<TeacherHomeworkQuestionDataInfo> questionDatas = questionBox.getQuestion_datas();

				for (TeacherHomeworkQuestionDataInfo questionData : questionDatas) {

					for (HomeworkCheckInfo result : results) {
						if (StringUtils.isEqual(questionData.getQuestion_id(),
								result.getmQuestionId())) {
							if (checkResult != NO_RESULT) {
								break;
							}

							List<Boolean> checkResults = result.getResult();
							int count = checkResults.size();
							int errorCount = 0;
							// Example: [true, false, false] sets the sub-questions' wait_crt_count
							// to 0, 1 and 1 and the question's to 2; a list that is all true sets
							// everything to 0.
							for (int i = 0; i < count; i++) {
								if (!checkResults.get(i)) {
									errorCount++;
									questionData.getSub_content_datas().get(i)
											.setWait_crt_count(1);
								} else {
									questionData.getSub_content_datas().get(i)
											.setWait_crt_count(0);
								}
							}

							if (errorCount > 0) {
								questionData.setWait_crt_count(errorCount);
							} else {
								questionData.setWait_crt_count(0);
							}

							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 注册监听
	 */
	private void registerEventListener() {
		// 1018 is the code onEvent handles, and the same code is used on removal.
		EventCenter.addListener(1018, this);
	}

	/**
	 * 移除监听
	 */
	private void unregisterEventListener() {
		EventCenter.removeListener(1018, this);
	}

	@Override
	public void finish() {
		// The listener registered in onCreate is removed here and in onDestroy. Event 1025 is sent
		// before it is removed.
		EventCenter.sendEvent(new EventCenter.Event(1025));
		unregisterEventListener();
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent and JPushInterface receive resume and pause calls that are paired across
		// onResume and onPause.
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
		// Also runs when the activity is destroyed without passing through finish, such as when
		// the system reclaims it.
		unregisterEventListener();
		super.onDestroy();
	}

}
