/*
 * Runs the grading screen where a teacher marks one homework student by student. The parcelled
 * homework from the intent supplies the student list, a per-question flag map and the starting
 * positions. A sliding tab strip picks the student, and sendCurrentStudent pushes that student's
 * data and questions into the hosted StudentInfoFragment. The fragment calls back when marks
 * change, when a sub-content is shown and when all of a student's work is marked; the last of
 * these moves to the next student or ends the screen. On leaving with changes, submitResults folds
 * every student's marks into per-question flags and broadcasts them through EventCenter.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.HomeworkCheckInfo;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.StudentQuestionDataInfo;
import com.sybelio.teacher.bean.SubContentDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCheckedInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.homework.normal.check.junior.JuniorTeacherHomeworkDetailActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for its own fragment, header and tab strip, and receives EventCenter
 * events once registerEventListener has run in onCreate.
 */
@SuppressLint("NewApi")
public class JuniorTeacherCheckHomeworkActivity extends MyBaseFragmentActivity implements
		StudentInfoFragment.CorrectionListener, StudentInfoFragment.QuestionChangeListener,
		TeacherCommonHeaderView.HeaderActionListener, TeacherSlidingTabView.TabClickListener {

	private FragmentManager fragmentManager;

	private StudentInfoFragment studentInfoFragment;

	private TeacherCommonHeaderView header;

	TeacherSlidingTabView slidingTab;

	TeacherHomeworkCheckedInfo homeworkInfo;

	private String questionId;

	List<StudentInfoItemSimple> students;

	private int fromType;
	
	/**
	 * Keyed by question id and filled with false in loadStudents; an entry turns true the first
	 * time event 1014 arrives for that question, so graffiti_pic is logged at most once per
	 * question.
	 */
	private HashMap<String, Boolean> gradedMap = new HashMap<String, Boolean>();

	/**
	 * Index into students and into the homework's per-student question lists, which share one
	 * order; a default of -1 is turned into 0 by scheduleStudentLoad.
	 */
	int studentPos = 0;

	/**
	 * Copied unchanged into every UploadStudentData as the sc index.
	 */
	private int smallUnitPos;

	/**
	 * Picks which question id is sent for the current student, and is copied as the question
	 * position.
	 */
	private int problemPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_layout_activity_check_homework_main);
		// Registered first so event 1014 can reach onEvent; both finish and onDestroy unregister.
		registerEventListener();
		// Records when the marking page opened as a statistics event.
		JSONObject start_eventObject = new JSONObject();
		try {
			start_eventObject.put("mark_start", System.currentTimeMillis());
			StatisticsHelper.logEvent("question_view", "page_mark_homework", start_eventObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// parseIntent must run before initViews, because the views and the delayed student load
		// read students, homeworkInfo and the default positions it sets.
		parseIntent(getIntent());
		initViews();
	}

	/**
	 * 接收上层传递参数
	 */
	private void parseIntent(Intent intent) {
		// With a null intent nothing is loaded and students stays null.
		if (intent != null) {
			fromType = intent.getIntExtra("key_check_homework_from", -1);
			homeworkInfo = intent.getParcelableExtra("key_problem_info");
			loadStudents();
		}
	}

	/**
	 * Builds students in the same order as the homework's per-student list, so one index addresses
	 * both. The whole body sits in one try: if homeworkInfo is null or the first student has no
	 * entry, the exception is printed, gradedMap stays empty and the three positions keep 0.
	 */
	private void loadStudents() {
		try {
			students = new ArrayList<StudentInfoItemSimple>();
			if (homeworkInfo != null) {
				List<StudentQuestionDataInfo> studentQuestionList = homeworkInfo.getmStudentQuestionDataInfos();
				for (StudentQuestionDataInfo item : studentQuestionList) {
					students.add(item.getStudent());
				}
			}
			
			// Only the first student's question list is read; the code treats it as the question
			// set of every student.
			for (QuestionDataInfo item : homeworkInfo.getmStudentQuestionDataInfos().get(0).getQuestion_data_list()) {
				gradedMap.put(item.getQuestion_id(), false);
			}
			
			studentPos = homeworkInfo.getmDefaultStudentPos();
			smallUnitPos = homeworkInfo.getmDefaultSmallUnitPos();
			problemPos = homeworkInfo.getmDefaultProblemPos();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {

		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_correct_header);
		header.setTitle(getString(R.string.teacher_homework_corrected_text));
		header.setActionListener(this);
		header.setRightText(getString(R.string.teacher_homework_problem_text));
		header.setRightVisible(true);
		header.setRightTextColor(getResources().getColor(R.color.teacher_tab_text_color_pressed));
		slidingTab = (TeacherSlidingTabView) findViewById(R.id.teacher_homework_name_sliding);
		slidingTab.setTabClickListener(this);

		// commit is asynchronous, so the fragment may not be attached yet when initTabs and
		// scheduleStudentLoad run below.
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		studentInfoFragment = new StudentInfoFragment();
		studentInfoFragment.setListener(this);
		trans.replace(R.id.homework_canvas, studentInfoFragment);
		trans.commit();
		studentInfoFragment.setQuestionChangeListener(this);
		initTabs();
		scheduleStudentLoad();
	}

	/**
	 * Logs the tab change, then redisplays the chosen student.
	 */
	@Override
	public void onTabClick(View view, int position) {
		StatisticsHelper.logEvent("question_view", "change_students_click");
		studentPos = position;
		sendCurrentStudent();
	}

	/**
	 * Builds the fragment's view of one student from studentPos, smallUnitPos and problemPos.
	 * Example: studentPos 1 and problemPos 2 send the second student's id and name and the id of
	 * that student's third question.
	 */
	private void sendCurrentStudent() {
		UploadStudentData data = new UploadStudentData();
		data.setmHomeworkId(homeworkInfo.getmHomeworkId());
		data.setmPracticeType(homeworkInfo.getmPracticeType());
		data.setmStudentId(students.get(studentPos).getUser_id());
		data.setmScIndex(smallUnitPos);
		data.setmQuestionPos(problemPos);
		// An out-of-range problemPos is logged as homework_out_of_index and the question id is
		// left unset; the student lookups around it have no such guard.
		try {
			data.setmQuestionId(
					homeworkInfo.getmStudentQuestionDataInfos().get(studentPos).getQuestion_data_list().get(problemPos).getQuestion_id());
		} catch (Exception e) {
			StatisticsHelper.logEvent("question_view", "homework_out_of_index");
		}
		data.setmStudentName(students.get(studentPos).getReal_name());
		studentInfoFragment.setStudentData(data);
		studentInfoFragment.setQuestions(homeworkInfo.getmStudentQuestionDataInfos().get(studentPos).getQuestion_data_list());
	}

	/**
	 * Empties the tab strip and installs a TabSelectHandler, which holds the activity weakly and
	 * on a click sets studentPos and calls sendCurrentStudent.
	 */
	private void initTabs() {

		slidingTab.clearTabs();

		slidingTab.setTabClickListener(new TabSelectHandler(this));
	}

	private void scheduleStudentLoad() {
		// A default of -1 falls back to the first student; any other value is kept.
		studentPos = (studentPos == -1) ? 0 : studentPos;
		Handler handler = new Handler();
		// The Handler is bound to the calling thread's looper, the main thread here, so
		// LoadStudentsRunnable runs there at least 200 ms later.
		handler.postDelayed(new LoadStudentsRunnable(this), 200);
	}

	@Override
	public void onQuestionSelected(int position) {
	}

	/**
	 * internal handler class for handling tab selects
	 */
	private static class TabSelectHandler implements TeacherSlidingTabView.TabClickListener {

		WeakReference<JuniorTeacherCheckHomeworkActivity> activityRef;

		public TabSelectHandler(JuniorTeacherCheckHomeworkActivity activity) {
			activityRef = new WeakReference<JuniorTeacherCheckHomeworkActivity>(activity);
		}

		@Override
		public void onTabClick(View view, int position) {
			JuniorTeacherCheckHomeworkActivity activity = activityRef.get();

			// Clicks arriving after the activity has been collected are ignored.
			if (activity != null) {
				activity.studentPos = position;

				activity.sendCurrentStudent();
			}
		}
	}

	/**
	 * Runnable that hands the students to the fragment and selects the current tab.
	 */
	private static class LoadStudentsRunnable implements Runnable {

		WeakReference<JuniorTeacherCheckHomeworkActivity> activityRef;

		public LoadStudentsRunnable(JuniorTeacherCheckHomeworkActivity activity) {
			activityRef = new WeakReference<JuniorTeacherCheckHomeworkActivity>(activity);
		}

		@Override
		public void run() {
			JuniorTeacherCheckHomeworkActivity activity = activityRef.get();
			if (activity != null) {
				// Gives the tab strip a StudentTabCreator for this activity, then selects the tab
				// at studentPos.
				activity.slidingTab.setTabsReadyListener(new StudentTabCreator(activity));
				activity.slidingTab.selectTab(activity.studentPos);
				
			}
		}
	}

	@Override
	public void onHeaderAction(int actionId) {
		// Action 0 leaves the screen, first broadcasting results if the fragment reported changed
		// marks; action 1 opens the question detail page for the sub-content the fragment shows
		// now.
		switch (actionId) {
		case 0:
			if( hasChanges ){
				submitResults();
			}
			finish();
			break;
		case 1:
			StatisticsHelper.logEvent("question_view", "stem_click");
			Intent intent = new Intent(JuniorTeacherCheckHomeworkActivity.this, JuniorTeacherHomeworkDetailActivity.class);
			intent.putExtra("key_homework_url", homeworkInfo.getmHomeworkH5());
			intent.putExtra("key_homework_id", homeworkInfo.getmHomeworkId());
			intent.putExtra("key_practice_info", homeworkInfo.getmPracticeType());
			SubContentDataInfo info = studentInfoFragment.getCurrentSubContent();
			intent.putExtra("key_question_id", info.getmQuestionId());
			// The detail activity passes key_small_unit_pos on to the page only when
			// key_number_type is 1.
			intent.putExtra("key_small_unit_pos", info.getmSmallUnitIndex());
			//判断是否是一个题目
			intent.putExtra("key_number_type", homeworkInfo.getmNumberType());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * For each question and each of its sub-contents, adds true only when no student has is_right
	 * of -1 there. The inner loop breaks on the first -1, so currentStudent equals studentCount
	 * only when none was found. Example: three students with is_right 1, 0, -1 stop at index 2,
	 * giving false; with 1, 0, 1 the loop ends at 3, giving true. Question and sub-content counts
	 * come from the first student and are indexed the same way in every other student.
	 */
	private void submitResults() {
		ArrayList<HomeworkCheckInfo> mHomeworkCheckInfos = new ArrayList<HomeworkCheckInfo>();
		int questionCount = homeworkInfo.getmStudentQuestionDataInfos().get(0).getQuestion_data_list().size();
		for (int currentQuestion = 0; currentQuestion < questionCount; currentQuestion++) {
			ArrayList<Boolean> isCorrectList = new ArrayList<Boolean>();
			QuestionDataInfo info = homeworkInfo.getmStudentQuestionDataInfos().get(0).getQuestion_data_list()
					.get(currentQuestion);
			int subCount = info.getSub_content_datas().size();
			for (int currentSub = 0; currentSub < subCount; currentSub++) {
				int studentCount = homeworkInfo.getmStudentQuestionDataInfos().size();
				int currentStudent = 0;
				for (currentStudent = 0; currentStudent < studentCount; currentStudent++) {
					SubContentDataInfo subInfo = homeworkInfo.getmStudentQuestionDataInfos().get(currentStudent)
							.getQuestion_data_list().get(currentQuestion).getSub_content_datas().get(currentSub);
					if (subInfo.getIs_right() == -1) {
						break;
					}
				}
				isCorrectList.add(currentStudent == studentCount);
			}
			HomeworkCheckInfo homeworkCheck = new HomeworkCheckInfo(info.getQuestion_id(), isCorrectList);
			mHomeworkCheckInfos.add(homeworkCheck);
		}
		// Event 1018 carries the per-question lists; 1021 carries no payload.
		EventCenter.sendEvent(new EventCenter.Event(1018, mHomeworkCheckInfos));
		EventCenter.sendEvent(new EventCenter.Event(1021));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled like header action 0 and consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if( hasChanges ){
				submitResults();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set from the fragment's onMarkedChanged; decides whether leaving submits results.
	 */
	private boolean hasChanges = false;

	@Override
	public void onMarkedChanged(boolean state) {
		hasChanges = state;
	}

	@Override
	public void onAllMarked() {
		if (studentPos < students.size() -1) {
			resetTabs();
			studentPos++;
			scheduleStudentLoad();
		} else {
			ToastUtil.makeText(getString(R.string.teacher_homework_all_checked_text), Toast.LENGTH_SHORT).show();
			submitResults();
			finish();
		}	
	}

	private void resetTabs() {
		initTabs();
	}

	@Override
	public void finish() {
		// Unregisters before the base finish runs; onDestroy unregisters again.
		unregisterEventListener();
		super.finish();
	}

	private void registerEventListener() {
		EventCenter.registerListener(1014, this);
	}

	private void unregisterEventListener() {
		EventCenter.unregisterListener(1014, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1014:
			// questionId holds the last id passed to onSubContentChanged.
			if( !gradedMap.get(questionId) ){
				try {
					JSONObject eventObject = new JSONObject();
					eventObject.put("homework_id", homeworkInfo.getmHomeworkId());
					eventObject.put("question_id", questionId);
					StatisticsHelper.logEvent("question_view", "graffiti_pic", eventObject.toString());
					gradedMap.remove(questionId);
					gradedMap.put(questionId, true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSubContentChanged(String question_id) {
		questionId = question_id;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the Umeng and JPush SDKs see when this page is in the foreground.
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
        unregisterEventListener();
        super.onDestroy();
    }
}
