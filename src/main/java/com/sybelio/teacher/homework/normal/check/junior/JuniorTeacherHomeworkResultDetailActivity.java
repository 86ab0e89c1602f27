/*
 * Shows the results of one homework and lets the teacher change its deadline, write comments and
 * open the award report. onCreate registers for events, builds the views and the result fragment,
 * then reads the intent. If the intent holds a homework id, a by-problem request goes out with a
 * listener object built from this activity. refreshView feeds problemResultInfo to the header, the
 * deadline row and the fragment, and feeds studentResultInfo to the fragment on the student tab.
 * Tab switches either send a new request while needsRefresh is true or reuse the cached results.
 * Events reset needsRefresh and reload, and the comment and award buttons are gated by the close
 * time and counts from the intent.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkIntegralRequest;
import com.sybelio.teacher.api.HomeworkResultByProblemRequest;
import com.sybelio.teacher.api.HomeworkResultByStudentRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherCheckHomeworkGrayInfo;
import com.sybelio.teacher.bean.TeacherCheckResultByProblemInfo;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.homework.normal.check.junior.comment.JuniorTeacherSelectStudentActivity;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.personal.TeacherCommonWebViewWithAuxActivity;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * Shows one homework's results in two tabs, by problem (0) and by student (other values), plus the
 * deadline row and the comment and award actions. It listens for three event ids from registration
 * until finish() or destroy.
 */
public class JuniorTeacherHomeworkResultDetailActivity extends MyBaseFragmentActivity
		implements View.OnClickListener, EventCenter.EventListener,
		JuniorTeacherHomeworkInfoDetailFragment.OnTabChangeListener, TeacherCommonHeaderView.HeaderActionListener{

	public static String defaultEmptyText = "";
	
	private TeacherCommonHeaderView headerView;
	private LinearLayout bottomLayout;
	TextView xuedouInfoView;
	private TextView writeCommentsView;
	private TextView setAwardsView;
	private TextView deadlineTitleView;
    private RelativeLayout deadlineInfoLayout;
    TextView deadlineTimeView;
    private ImageView changeDeadlineButton;
    Dialog loadingDialog;
    JuniorTeacherHomeworkInfoDetailFragment infoDetailFragment;
    
    String homeworkId;
    private String homeworkName;
    TeacherCheckResultByStudentInfo studentResultInfo;
    TeacherCheckResultByProblemInfo problemResultInfo;
    
    /**
     * 0 selects the problem tab; any other value is treated as the student tab by refreshView.
     */
    private int currentTab = 0;
    /**
     * Starts true, so the first tab selection sends a request. Events 1025 and 1057 set it true
     * again, and this class never sets it false.
     */
    boolean needsRefresh = true;
 
    /**
     * closeTime, studentCount and finishedCount come only from intent extras and default to 0. A
     * closeTime of 0 makes both checkShareAllowed and checkCommentAllowed return true without any
     * other test.
     */
    private long closeTime;
    private int studentCount;
    private int finishedCount;
    
    private boolean initialized;
    /**
     * When non-empty, it replaces the formatted close time as the deadline picker's starting
     * value. Nothing in this class assigns it.
     */
    String customDeadlineText;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_homework_detail);
		Analytics.onEvent("homework_detail", "page_homework_detail");
		
		// Registration comes first so events that arrive while the first request is in flight are
		// still received.
		registerEvents();
		// initViews must run before readIntent, because readIntent sets the header title and
		// loadHomeworkDetail shows loadingDialog, and both are created here.
		initViews();
		readIntent(getIntent());
	}

	private void initViews(){
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_detail_title);
		headerView.setHeaderBackgroundColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonVisibility(View.VISIBLE, View.GONE);
		headerView.setHeaderActionListener(this);
		
		xuedouInfoView = (TextView) findViewById(R.id.teacher_homework_xuedou_info);
		xuedouInfoView.setOnClickListener(this);
        
		changeDeadlineButton = (ImageView) findViewById(R.id.teacher_homework_change_deadline_time_btn);
		deadlineTitleView = (TextView) findViewById(R.id.teacher_homework_deadline_title);
		deadlineTimeView = (TextView) findViewById(R.id.teacher_homework_deadline_time);
		deadlineInfoLayout = (RelativeLayout) findViewById(R.id.teacher_homework_deadline_info);
		deadlineInfoLayout.setOnClickListener(this);
		
		writeCommentsView = (TextView) findViewById(R.id.teacher_write_comments);
        writeCommentsView.setOnClickListener(this);
        
        setAwardsView = (TextView) findViewById(R.id.teacher_set_awards);
        setAwardsView.setOnClickListener(this);
		
        // One dialog is created and reused by every request; each show call is guarded by
        // isShowing.
        loadingDialog = DialogUtil.createLoadingDialog(this,"数据加载中");
        
        bottomLayout = (LinearLayout) findViewById(R.id.teacher_check_homework_bottom);
        
        // commit only schedules the transaction, so the fragment's views may not exist yet. The
        // tab listener is therefore set on the fragment object itself, not through its views.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction(); 
		infoDetailFragment = new JuniorTeacherHomeworkInfoDetailFragment();
		transaction.replace(R.id.teacher_fragment_homework_info_detail, infoDetailFragment); 
		transaction.commit();
		
		infoDetailFragment.setTabChangeListener(this);
	}

	private void readIntent(Intent data){
		homeworkId = data.getStringExtra("key_homework_id");
		homeworkName = data.getStringExtra("key_homework_name");
		// The title from the intent is shown until refreshView replaces it with the name in the
		// server response.
		headerView.setTitle(homeworkName);
		closeTime = data.getLongExtra("key_homework_close_time", 0);
		studentCount = data.getIntExtra("key_homework_student_count", 0);
		finishedCount = data.getIntExtra("key_homework_finished_count", 0);
		// A null or empty id sends no request, so the screen keeps only the intent data and the
		// dialog is never shown.
		if(!StringUtils.isEmpty(homeworkId)){
			loadHomeworkDetail();
		}
	}
	
	private void loadHomeworkDetail(){
		if(!loadingDialog.isShowing()){
        	loadingDialog.show();
        }
		// Both the first load and event 1025 come through here, and it always asks for the
		// by-problem results whatever tab is selected.
		RequestManager.sendRequest(new HomeworkResultByProblemRequest(homeworkId),new HomeworkResultLoadListener(this));
	}
	
	final void refreshView(){
		// The right header button is shown only when experience_url is non-empty; onHeaderAction
		// opens that URL for any action id other than 0.
		if(!StringUtils.isEmpty(problemResultInfo.experience_url)){
			headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
			headerView.setRightText("分制说明");
		}else{
			headerView.setButtonVisibility(View.VISIBLE, View.GONE);
			headerView.setRightText("");
		}
		updateDeadlineInfo();
		headerView.setTitle(problemResultInfo.getHomework().getName());
		// The problem tab also gets the HTML5 URL; the student tab gets only the id and
		// studentResultInfo. Both tabs forward the same gray value.
		if(currentTab == 0){
			infoDetailFragment.setHomeworkUrl(problemResultInfo.getHtml5_url());
			infoDetailFragment.setHomeworkId(homeworkId);
			infoDetailFragment.showProblemInfo(problemResultInfo);
			// With no gray info, setGrayBeans is skipped and the fragment keeps whatever value it
			// had before.
			if (problemResultInfo != null && problemResultInfo.getGray() != null) {
				int value = problemResultInfo.getGray().getMSIntegral_Homework();
		        infoDetailFragment.setGrayBeans(value);
		    }
		} else { //currentTab == 1
			infoDetailFragment.setHomeworkId(homeworkId);
			infoDetailFragment.showStudentInfo(studentResultInfo);
			if (problemResultInfo != null && problemResultInfo.getGray() != null) {
				int value = problemResultInfo.getGray().getMSIntegral_Homework();
		        infoDetailFragment.setGrayBeans(value);
		    }
		}
	}
	
	@Override
	public void onTabChanged(int which) {
		currentTab = which;
		if(which == 0){
			Analytics.onEvent("homework_detail", "tab_question_view");
			if(needsRefresh){
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				RequestManager.sendRequest(new HomeworkResultByProblemRequest(homeworkId),new ProblemTabLoadListener(this));
			}else if (problemResultInfo != null) {
				infoDetailFragment.setHomeworkUrl(problemResultInfo.getHtml5_url());
	        	infoDetailFragment.setHomeworkId(homeworkId);
	        	infoDetailFragment.showProblemInfo(problemResultInfo);
			}
		}else{
			Analytics.onEvent("homework_detail", "tab_students_view");
			if(needsRefresh){
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				RequestManager.sendRequest(new HomeworkResultByStudentRequest(homeworkId),new StudentTabLoadListener(this));
				
			}else if (studentResultInfo != null) {
	        	infoDetailFragment.setHomeworkId(homeworkId);
	        	infoDetailFragment.showStudentInfo(studentResultInfo);
	        }
		}
	}
    
    private void updateDeadlineInfo(){
    	// The bottom bar is always made visible. The points text and award button are shown only
    	// when the gray flag equals exactly 1, and a null gray or any other value hides both.
    	TeacherCheckHomeworkGrayInfo gray = problemResultInfo.getGray();
    	bottomLayout.setVisibility(View.VISIBLE);
    	if (gray!=null&&gray.getMSIntegral_Homework() == 1) {
    		xuedouInfoView.setVisibility(View.VISIBLE);
			// The format string from resources receives the homework's integral value.
			xuedouInfoView.setText(String.format(getString(R.string.teacher_get_xuedou_info), problemResultInfo.getIntegral()));
			setAwardsView.setVisibility(View.VISIBLE);
		} else{
			xuedouInfoView.setVisibility(View.GONE);
			setAwardsView.setVisibility(View.GONE);
		}
    	
    	TeacherJuniorHomeworkInfo homework = problemResultInfo.getHomework();
    	// With no homework object, the deadline row keeps whatever it showed before.
    	if (homework != null) {
    		// An overdue homework (flag 1) disables the row so its click is not delivered, and it
    		// hides the edit icon with INVISIBLE so the layout keeps its space.
    		if (homework.getIs_overtime() == 1) {
    			deadlineInfoLayout.setBackgroundColor(16317179);
    			deadlineTitleView.setText(getString(R.string.teacher_homework_over_deadline_text));
    			deadlineInfoLayout.setEnabled(false);
    			deadlineTitleView.setTextColor(-5524545);
    			// Both branches build the same text, the close time in millis formatted with the
    			// deadline pattern plus its weekday, and differ only in colours and state.
    			deadlineTimeView.setText(String.format(getResources().getString(R.string.teacher_homework_deadline_set),
						DateUtils.formatMillis(homework.getClose_time(), DateUtils.DEADLINE_TIME_PATTERN),
						DateUtils.getWeekday(new Date(homework.getClose_time()))));
				deadlineTimeView.setTextColor(-5524545);
    			changeDeadlineButton.setVisibility(View.INVISIBLE);
			} else {
				deadlineInfoLayout.setBackgroundColor(getResources().getColor(R.color.white));
				deadlineTitleView.setText(getString(R.string.teacher_homework_deadline_text));
				deadlineInfoLayout.setEnabled(true);
				deadlineTitleView.setTextColor(-10922153);
				deadlineTimeView.setText(String.format(getResources().getString(R.string.teacher_homework_deadline_set),
						DateUtils.formatMillis(homework.getClose_time(), DateUtils.DEADLINE_TIME_PATTERN),
						DateUtils.getWeekday(new Date(homework.getClose_time()))));
				deadlineTimeView.setTextColor(-8550764);
				changeDeadlineButton.setVisibility(View.VISIBLE);
			}
    	}
    }
    
	@Override
	public void onHeaderAction(int actionId) {
		// Action 0 is the back button; any other id opens the scoring explanation page.
		if(actionId == 0){
			finish();
		}else{
			Intent intent = new Intent(this,TeacherCommonWebViewWithAuxActivity.class);
			intent.putExtra("key_load_url", problemResultInfo.experience_url);
			intent.putExtra("key_title", "分制说明");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.teacher_homework_xuedou_info: {
			// 学豆数
			TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
			// If there is no teacher info or its integral_url is empty, the tap does nothing.
			if (teacherInfo != null && !StringUtils.isEmpty(teacherInfo.integral_url)) {
			    Intent intent = new Intent(this,TeacherCommonWebViewWithAuxActivity.class);
			    intent.putExtra("key_load_url", teacherInfo.integral_url);
			    intent.putExtra("key_title", TeacherInfoData.getInstance().getTeacherInfoItem().integral_unit + "记录");
			    intent.putExtra("load_aux_url", teacherInfo.integral_explain_url);
			    intent.putExtra("key_aux_icon", R.drawable.icon_integral_instructions);
			    startActivity(intent);
			}
			break;
		}
		case R.id.teacher_homework_deadline_info:{
			// 修改截止时间
			if (problemResultInfo != null&&problemResultInfo.getHomework()!=null) {
				Analytics.onEvent("homework_detail", "set_deadline_click");
				// The picker starts from the homework's close time, formatted with MINUTE_FORMAT,
				// unless customDeadlineText overrides it.
				String deadlineMonth = DateUtils.formatMillisString(String.valueOf(problemResultInfo.getHomework().getClose_time()),
						DateUtils.MINUTE_FORMAT);
				if(!StringUtils.isEmpty(customDeadlineText)){
					deadlineMonth = customDeadlineText;
				}
				DateTimePickerDialog pickDialog = new DateTimePickerDialog(JuniorTeacherHomeworkResultDetailActivity.this, deadlineMonth);
				pickDialog.show(new DeadlineSelectListener(this));
			}
			break;
		}
		case R.id.teacher_write_comments: {
			// 写评语
			if (!checkCommentAllowed()) {
				break;
			}
			if (problemResultInfo != null) {
			    Intent intent = new Intent(this, JuniorTeacherSelectStudentActivity.class);
				intent.putExtra("key_homework_id", homeworkId);
			    intent.putExtra("key_comments_from", 2);
			    // The subject and class id extras are added only when the response contains a
			    // homework. Without them the student-selection screen gets just the id and source
			    // value 2.
			    if (problemResultInfo != null&&problemResultInfo.getHomework()!=null) {
			    	Analytics.onEventWithParams("m_dG3NYl3I", "CheckHWDaily_ClassHW_Comments_Reward", new String[] {
			    		TeacherInfoData.getInstance().getTeacherInfoItem().subject,String.valueOf(problemResultInfo.getHomework().getClazz_id())});
			    	//班级id,学科id
			    	intent.putExtra("key_subject_id",String.valueOf(problemResultInfo.getHomework().getSubject_id()));
			    	intent.putExtra("key_class_id",String.valueOf(problemResultInfo.getHomework().getClazz_id()));
				}
			    startActivity(intent);
			}

			break;
		}

		case R.id.teacher_set_awards: {
			// 设置奖励
			if (!checkShareAllowed()) {
				break;
			}
			if (problemResultInfo != null) {
				Analytics.onEventWithParams("m_dG3NYl3I", "CheckHWDaily_ClassHW_Share",
						new String[] { TeacherInfoData.getInstance().getTeacherInfoItem().subject,
								String.valueOf(problemResultInfo.getHomework().getClazz_id()) });
				Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
				intent.putExtra("key_load_url", problemResultInfo.shareReportUrl);
				intent.putExtra("key_show_title", 0);
				startActivity(intent);
			}
			break;
		}

		default:
			break;
		}
		
	}
	
	/**
	 * Gating uses counts from the intent, not the loaded results. Before the close time every
	 * student must have finished; after it at least one must have. Example: 30 students with 12
	 * finished is refused before the close and allowed after it.
	 */
	private boolean checkShareAllowed() {
		if (closeTime != 0) {
			if (studentCount == 0) {
				ToastUtil.makeText("该班级无学生，暂时无法查看！", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Formatting now with MINUTE_FORMAT and parsing it back drops whatever finer fields
			// that pattern leaves out, so the comparison with closeTime uses that precision.
			long currentTime = DateUtils.parseToMillis(DateUtils.formatNow(DateUtils.MINUTE_FORMAT), DateUtils.MINUTE_FORMAT);
			if (currentTime < closeTime) { // 作业不结束的情况下
				if (finishedCount < studentCount) {
					ToastUtil.makeText("作业未结束，暂时无法查看", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else { // 作业已结束的情况下
				if (finishedCount < 1) {
					ToastUtil.makeText("还没有学生完成，暂时无法查看", Toast.LENGTH_SHORT).show();
					return false;
				}
			}

		}
		return true;
	}
	
	/**
	 * Unlike sharing, commenting ignores the current time and needs only at least one finished
	 * student. Example: 30 students with 0 finished is refused; with 1 finished it is allowed.
	 */
	private boolean checkCommentAllowed() {
		if (closeTime != 0) {
			if (studentCount == 0) {
				ToastUtil.makeText("该班级无学生，暂时无法查看！", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (finishedCount < 1) {
				ToastUtil.makeText("暂无学生完成", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Appends the score and user id of each rank entry with status 5, in rank order, so the two
	 * lists stay aligned by index.
	 */
	private void collectScores(List<Integer> scores,List<String> ids){
		for (TeacherHomeworkStudentInfoItem stuItem : studentResultInfo.getRanks()) {
			if (stuItem.getStatus() == 5) {
				scores.add(stuItem.getScore());
				ids.add(String.valueOf(stuItem.getStudent().getUser_id()));
			}

		}
	}
	
	private void registerEvents() {
		// The same three ids must be listed in unregisterEvents, or the activity stays registered
		// for the one left out.
		EventCenter.register(1025, this);
		EventCenter.register(1028, this);
		EventCenter.register(1057, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1025, this);
		EventCenter.unregister(1028, this);
		EventCenter.unregister(1057, this);
	}

	@Override
	public void finish() {
		// Unregistering happens both here and in onDestroy, so it covers both an explicit finish
		// and a system destroy.
		unregisterEvents();
		super.finish();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// 1025 reloads the by-problem results, 1028 refreshes only the points value, and 1057
		// marks a refresh and then sends the student-tab request.
		if (event.code == 1025) {
			needsRefresh = true;
			loadHomeworkDetail();
		}else if(event.code == 1028){
			refreshIntegral();
		}else if(event.code == 1057){
			needsRefresh = true;
			// This also sets currentTab to 1, so a later refreshView renders the student tab.
			onTabChanged(1);
		}
	}
	
	private void refreshIntegral(){
		// The points request is sent only when the gray flag is 1, the same condition that makes
		// the points text visible.
		if (problemResultInfo != null && problemResultInfo.getGray() != null && 
				problemResultInfo.getGray().getMSIntegral_Homework() == 1) {
			RequestManager.sendRequest(new HomeworkIntegralRequest(homeworkId), new IntegralRefreshListener(this));
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Analytics and push sessions are resumed here and paused in onPause, so the two calls
        // stay paired.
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
        unregisterEvents();
        super.onDestroy();
    }
}
