/*
 * Shows one student's result for a homework: it reads the homework and student from the launching
 * intent, requests that student's report, and draws the overall score and a row per practice into
 * a vertical list. Each practice index in the report becomes the position handed to its row, so
 * click callbacks can look the practice up again in reportInfo.getPractices() and open the
 * analysis screen with it. Rows for question-box practices show one marker per question or
 * sub-question. Event 1025 re-requests and redraws the report. The comment button opens the
 * comment editor for this student.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkStudentReportResponse;
import com.sybelio.teacher.api.ReportRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherHomeworkStudentPracticeInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionBoxInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentReportInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentSubContentInfo;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.homework.normal.check.junior.comment.JuniorTeacherSetCommentActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderActionListener;
import com.sybelio.teacher.view.TeacherHomeworkQuestionInfoView;
import com.sybelio.teacher.view.TeacherHomeworkSimpleQuestionInfoView;
import com.sybelio.teacher.view.TeacherHomeworkSimpleQuestionInfoView.OnQuestionClickListener;
import com.sybelio.teacher.view.TeacherHomeworkStudentQuestionInfoView;
import com.sybelio.teacher.view.TeacherHomeworkStudentQuestionInfoView.OnSubUnitClickListener;
import com.sybelio.teacher.view.ScoreBarItem;
import com.sybelio.teacher.view.SubItem;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示单个学生的作业情况
 */
public class JuniorTeacherHomeworkPersonalInfoActivity extends MyBaseActivity implements View.OnClickListener, EventListener, RequestCallback, HeaderActionListener, OnQuestionClickListener, OnSubUnitClickListener {

    /**
     * Header whose left button triggers onHeaderAction; its title is set to the student's name
     * once a report arrives.
     */
    private TeacherCommonHeaderView headerView;

    /**
     * Receives the overall score text built in showReport.
     */
    private TextView percentText;

    /**
     * Container that renderPractices empties and refills on every report, so repeated reports
     * replace rows rather than adding to them.
     */
    private LinearLayout infoList;

    /**
     * Notice that starts hidden in the layout and is made visible by the first show_type 3
     * practice; nothing here hides it again.
     */
    private View bottomNotice;
    
    private String homeworkId;

    /**
     * Student whose report is shown; when the intent carries none, requestReport sends nothing and
     * the screen stays without data.
     */
    private StudentInfoItemSimple studentInfo;

    private String subjectId;

    private String classId;

    /**
     * Value passed through unchanged to the comment screen; event 1057 fills it with the student's
     * name when it is still empty.
     */
    private String isReward;

    /**
     * Latest report from onSuccess; null until the first successful response, and read again by
     * the click handlers.
     */
    TeacherHomeworkStudentReportInfo reportInfo;

    private int grayBeans = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_activity_layout_homework_personal_info);
        // Listeners are registered before the intent is parsed, so event 1025 can already trigger
        // a reload once the first request is out.
        registerEvents();
        // parseIntent also sends the report request, so the request goes out before initViews
        // runs; showReport uses the views that initViews looks up.
        parseIntent(getIntent());
        initViews();
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_personal_info_title);
        headerView.setHeaderBackgroundColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setHeaderActionListener(this);
        percentText = (TextView) findViewById(R.id.student_info_current_percent);
        infoList = (LinearLayout) findViewById(R.id.teacher_homework_student_info_list);
        bottomNotice = findViewById(R.id.teacher_homework_info_bottom_notice);
        findViewById(R.id.junior_teacher_write_comments_single).setOnClickListener(this);
    }

    /**
     * Reads the screen's inputs from intent extras and starts the first report request.
     */
    private void parseIntent(Intent intent) {
        homeworkId = intent.getStringExtra("key_homework_id");
        studentInfo = (StudentInfoItemSimple) intent.getSerializableExtra("key_student_INFO");
        grayBeans = intent.getIntExtra("key_bean_gray_beans", 0);
        isReward = intent.getStringExtra("select_student_list_is_reward");
        subjectId = intent.getStringExtra("key_subject_id");
        // The class id is read only when a subject id is present; onClick then forwards both ids
        // only if the class id was found.
        if (subjectId != null) {
            classId = intent.getStringExtra("key_class_id");
        }
        requestReport();
    }

    /**
     * Each call sends a new request, and its response triggers a full redraw through onSuccess; it
     * is used for the first load and again on event 1025.
     */
    private void requestReport() {
        if (studentInfo != null) {
            RequestManager.request(new ReportRequest(homeworkId, studentInfo.getUser_id()), this);
        }
    }

    @Override
    public void onHeaderAction(int identifier) {
        // Header back click
        if (identifier == 0) {
            // This goes through the overridden finish, which also posts event 1025 and unregisters
            // the listeners.
            finish();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response is ignored and the current rows stay on screen.
        if (response != null) {
            // The response is cast to TeacherHomeworkStudentReportResponse because the request
            // sent in requestReport is a ReportRequest.
            reportInfo = ((TeacherHomeworkStudentReportResponse) response).getReport();
            showReport();
        }
    }

    private void showReport() {
        // The formatted score text gets a 17sp size on its final character only; the other
        // characters keep the TextView's own size.
        SpannableString _Score = new SpannableString(
                String.format(getString(R.string.junior_teacher_student_answer_score_text), String.valueOf(reportInfo.getScore())));
        _Score.setSpan(new AbsoluteSizeSpan(17, true), _Score.length() - 1, _Score.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        percentText.setText(_Score);
        headerView.setTitle(String.format(getString(R.string.teacher_homework_student_info_text), studentInfo.getReal_name()));
        renderPractices();
    }

    @Override
    public void onError(int errorType, String errorMsg) {
        // A failed request only shows the error message; rows from an earlier report are left as
        // they were.
        ToastUtil.makeText(errorMsg, 0).show();
    }

    /**
     * Builds one row per practice from its show_type: 1 gives a score bar per group, 2 gives a
     * single score bar for the whole practice, and 3 gives one row per question box with a marker
     * per question. Other show_type values add no row but still advance questionId, so questionId
     * always equals the practice's index in the list.
     */
    private void renderPractices() {
        infoList.removeAllViews();
        int questionId = 0;
        List<TeacherHomeworkStudentPracticeInfo> practiceList = reportInfo.getPractices();
        if (practiceList != null) {
            for (TeacherHomeworkStudentPracticeInfo practiceInfo : practiceList) {
                int showType = practiceInfo.show_type;
                if (showType == 1) {
                    TeacherHomeworkQuestionInfoView questionInfoView = new TeacherHomeworkQuestionInfoView(this);
                    SpannableString titleSpan = new SpannableString(practiceInfo.getTitle());
                    questionInfoView.setTitle(titleSpan);
                    List<ScoreBarItem> itemList = new ArrayList<ScoreBarItem>();
                    if (practiceInfo.groups != null) {
                        for (TeacherHomeworkStudentPracticeInfo.PracticeGroup group : practiceInfo.groups) {
                            // Scores are rounded before both the label and the threshold test:
                            // 59.5 rounds to 60 and passes, while 59.4 rounds to 59 and does not.
                            final int score = Math.round(group.score);
                            boolean isRightScore = false;
                            if (score >= 60) {
                                isRightScore = true;
                            }
                            SpannableString currentScore = new SpannableString(String.format(getString(R.string.junior_teacher_student_answer_score_text),
                                    String.valueOf(score)));
                            // The label's final character is sized 12sp and everything before it
                            // 16sp.
                            currentScore.setSpan(new AbsoluteSizeSpan(12, true), currentScore.length() - 1, currentScore.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                            currentScore.setSpan(new AbsoluteSizeSpan(16, true), 0, currentScore.length() - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                            // The first colour is fixed, and the next two switch together on the
                            // 60 threshold; the group name becomes the bar's label.
                            ScoreBarItem scoreBarItem = new ScoreBarItem(score, currentScore, 0xffeeeeee, isRightScore ? 0xff68c69b : 0xffea5e65,
                                    isRightScore ? 0xff68c69b : 0xffea5e65, group.name);
                            itemList.add(scoreBarItem);
                        }
                    }
                    questionInfoView.setScoreItems(itemList);
                    questionInfoView.setPosition(questionId, 0);
                    // Clicks on this row reach PracticeClickListener together with the practice,
                    // and the position set above tells the click handler which practice was
                    // tapped.
                    questionInfoView.setPositionListener(new PracticeClickListener(this, practiceInfo));
                    infoList.addView(questionInfoView);
                } else if (showType == 2) {
                    TeacherHomeworkQuestionInfoView questionInfoView = new TeacherHomeworkQuestionInfoView(this);
                    SpannableString titleSpan = new SpannableString(practiceInfo.getTitle());
                    questionInfoView.setTitle(titleSpan);
                    List<ScoreBarItem> itemList = new ArrayList<ScoreBarItem>();
                    // show_type 2 uses the practice's own overall score, labelled with its
                    // number_total in the sentence-count string, and applies the same rounding and
                    // 60-point threshold as show_type 1.
                    final int score = Math.round(practiceInfo.getScore());
                    boolean isRightScore = false;
                    if (score >= 60) {
                        isRightScore = true;
                    }
                    SpannableString currentScore = new SpannableString(String.format(getString(R.string.junior_teacher_student_answer_score_text), String.valueOf(score)));
                    currentScore.setSpan(new AbsoluteSizeSpan(12, true), currentScore.length() - 1, currentScore.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    currentScore.setSpan(new AbsoluteSizeSpan(16, true), 0, currentScore.length() - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    ScoreBarItem scoreBarItem = new ScoreBarItem(score, currentScore, 0xffeeeeee, isRightScore ? 0xff68c69b : 0xffea5e65,
                            isRightScore ? 0xff68c69b : 0xffea5e65, String.format(getString(R.string.teacher_homework_small_unit_sentence_num_text), practiceInfo.getNumber_total()));
                    itemList.add(scoreBarItem);
                    questionInfoView.setScoreItems(itemList);
                    questionInfoView.setPosition(questionId, 0);
                    questionInfoView.setPositionListener(new SmallUnitClickListener(this));
                    infoList.addView(questionInfoView);
                } else if (showType == 3) {
                    if (bottomNotice.getVisibility() == View.GONE) {
                        bottomNotice.setVisibility(View.VISIBLE);
                    }
                    List<TeacherHomeworkStudentQuestionBoxInfo> questionBoxInfoList = practiceInfo.getQuestion_boxes();
                    // Each question box gets its own row, positioned by the practice index and the
                    // box index i.
                    int questionBoxSize = questionBoxInfoList.size();
                    for (int i = 0; i < questionBoxSize; ++i) {
                        TeacherHomeworkStudentQuestionBoxInfo questionBoxInfo = questionBoxInfoList.get(i);
                        TeacherHomeworkStudentQuestionInfoView questionInfoView = new TeacherHomeworkStudentQuestionInfoView(this);
                        questionInfoView.setPosition(questionId, i);
                        questionInfoView.setLastItem(i == questionBoxSize - 1);
                        // Counts the questions shown in the subtitle: a grouped entry (is_group 1)
                        // counts its sub-contents, and any other entry counts as one. For example,
                        // a group with 3 sub-contents, one single question and a group with no
                        // sub-content list give 3 + 1 + 0 = 4.
                        int problemSize = 0;
                        List<TeacherHomeworkStudentQuestionDataInfo> questionDataInfoList = questionBoxInfo.getQuestion_datas();
                        if (questionDataInfoList != null) {
                            for (TeacherHomeworkStudentQuestionDataInfo questionDataInfo : questionDataInfoList) {
                                if (questionDataInfo.getIs_group() == 1) {
                                    problemSize += questionDataInfo.getSub_content_datas() == null ? 0 : questionDataInfo.getSub_content_datas().size();
                                } else {
                                    ++problemSize;
                                }
                            }
                        }
                        questionInfoView.setSubTitle(String.format(getString(R.string.teacher_homework_student_info_sub_title), questionBoxInfo.getTitle(), problemSize));
                        // Only the first box of a practice shows the practice title, so several
                        // boxes read as one block; setLastItem marks the final box.
                        if (i == 0) {
                            questionInfoView.setTitle(practiceInfo.getTitle());
                        } else {
                            questionInfoView.setTitleVisibility(View.GONE);
                        }
                        List<SubItem> subItems = new ArrayList<SubItem>();
                        // problemId is the index of the question data within this box. It advances
                        // for every entry, even one that adds no marker, so it stays usable as a
                        // list index.
                        int problemId = 0;
                        for (TeacherHomeworkStudentQuestionDataInfo questionDataInfo : questionDataInfoList != null ? questionDataInfoList
                                : new ArrayList<TeacherHomeworkStudentQuestionDataInfo>()) {
                            // With number_type 1 every sub-content gets its own marker. The label
                            // joins the parent and child seq with a dot, giving "2.1" and "2.2"
                            // for parent "2", or uses the child seq alone when the parent seq is
                            // empty. smallUnitPos restarts at 0 for each question data.
                            if (practiceInfo.getNumber_type() == 1) {
                                int smallUnitSize = 0;
                                for (TeacherHomeworkStudentSubContentInfo subContentInfo : questionDataInfo.getSub_content_datas() != null ? questionDataInfo
                                        .getSub_content_datas() : new ArrayList<TeacherHomeworkStudentSubContentInfo>()) {
                                    String questionNum = StringUtils.isEmpty(questionDataInfo.getSeq()) ? subContentInfo.getSeq() : questionDataInfo.getSeq().concat(".")
                                            .concat(subContentInfo.getSeq());
                                    SubItem subItem = new SubItem();
                                    subItem.seq = questionNum;
                                    subItem.problemPos = problemId;
                                    subItem.smallUnitPos = smallUnitSize;
                                    // -2 未提交, -1 未批改, 0 错, 1 对, 2 半对
                                    switch (subContentInfo.getIs_right()) {
                                    case -1:
                                        subItem.backgroundRes = R.color.white;
                                        subItem.iconRes = R.drawable.teacher_not_correct_big_icon;
                                        break;
                                    case 0:
                                        subItem.backgroundRes = R.color.white;
                                        subItem.iconRes = R.drawable.teacher_wrong_big_icon;
                                        break;
                                    case 1:
                                        subItem.backgroundRes = R.color.white;
                                        subItem.iconRes = R.drawable.teacher_right_big_icon;
                                        break;
                                    case 2:
                                        subItem.backgroundRes = R.color.white;
                                        subItem.iconRes = R.drawable.teacher_half_right_big_icon;
                                        break;
                                    case -2:
                                        subItem.backgroundRes = R.color.white;
                                        subItem.iconRes = R.drawable.teacher_no_submit_big_icon;
                                    }
                                    subItems.add(subItem);
                                    ++smallUnitSize;
                                }
                            } else if (practiceInfo.getNumber_type() == 2) {
                                String questionNum = StringUtils.isEmpty(questionDataInfo.getSeq()) ? questionDataInfo.getSub_content_datas().get(0).getSeq() : questionDataInfo
                                        .getSeq();
                                SubItem subItem = new SubItem();
                                subItem.seq = questionNum;
                                subItem.problemPos = problemId;
                                subItem.smallUnitPos = 0;
                                switch (questionDataInfo.getIs_right()) {
                                case -1:
                                    subItem.backgroundRes = R.color.white;
                                    subItem.iconRes = R.drawable.teacher_not_correct_big_icon;
                                    break;
                                case 0:
                                    subItem.backgroundRes = R.color.white;
                                    subItem.iconRes = R.drawable.teacher_wrong_big_icon;
                                    break;
                                case 1:
                                    subItem.backgroundRes = R.color.white;
                                    subItem.iconRes = R.drawable.teacher_right_big_icon;
                                    break;
                                case 2:
                                    subItem.backgroundRes = R.color.white;
                                    subItem.iconRes = R.drawable.teacher_half_right_big_icon;
                                    break;
                                case -2:
                                    subItem.backgroundRes = R.color.white;
                                    subItem.iconRes = R.drawable.teacher_no_submit_big_icon;
                                }
                                subItems.add(subItem);
                            }
                            ++problemId;
                        }
                        questionInfoView.setSubItems(subItems);
                        // Marker taps come back to onSubUnitClick with the positions stored on the
                        // row and on each SubItem.
                        questionInfoView.setOnSubUnitClickListener(this);
                        infoList.addView(questionInfoView);
                    }
                }
                ++questionId;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the comment editor for this one student. The student id is sent as a string, and
        // source 1 and type NORMAL are fixed.
        if (id == R.id.junior_teacher_write_comments_single) {
            Intent intent = new Intent(this, JuniorTeacherSetCommentActivity.class);
            intent.putExtra("select_student_list", String.valueOf(studentInfo.getUser_id()));
            intent.putExtra("key_homework_id", homeworkId);
            intent.putExtra("key_comments_from", 1);
            intent.putExtra("select_student_list_is_reward", isReward);
            intent.putExtra("homework_type", "NORMAL");
            if (classId != null) {
                intent.putExtra("key_subject_id", subjectId);
                intent.putExtra("key_class_id", classId);
            }
            startActivity(intent);
        }

    }

    @Override
    public void onSubUnitClick(int problemId, int questionId, int smallUnitId, int noteId) {
        // Any failure in the lookup, such as an index out of range or a null list, only skips the
        // analytics event; the analysis screen is still opened below.
        try {
            int problemResult = reportInfo.getPractices().get(problemId).getQuestion_boxes().get(questionId).getQuestion_datas().get(smallUnitId)
                    .getSub_content_datas().get(noteId).getIs_right();
            Analytics.onEvent("student_report", "student_report_click",String.valueOf(problemResult));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, JuniorTeacherHomeworkAnalysisActivity.class);
        // The whole practice is passed, and the box, question and sub-content positions tell the
        // analysis screen where to start.
        intent.putExtra("key_practice_info", (Serializable) reportInfo.getPractices().get(problemId));
        intent.putExtra("key_question_pos", questionId);
        intent.putExtra("key_problem_pos", smallUnitId);
        intent.putExtra("key_small_unit_pos", noteId);
        intent.putExtra("key_check_homework_from", 2);
        intent.putExtra("key_homework_id", homeworkId);
        intent.putExtra("key_homework_url", reportInfo.getHtml5_url());
        intent.putExtra("key_student_INFO", studentInfo);
        startActivity(intent);
    }

    /**
     * Each code registered here has a matching unregister in unregisterEvents, which runs both
     * from finish and from onDestroy.
     */
    private void registerEvents() {
        EventCenter.register(1025, this);
        EventCenter.register(1057, this);

    }

    private void unregisterEvents() {
        EventCenter.unregister(1025, this);
        EventCenter.unregister(1057, this);
    }

    @Override
    public void finish() {
        // Event 1025 is posted to EventCenter listeners before this screen unregisters itself and
        // closes.
        Event notifyEvent = new Event(1025);
        EventCenter.post(notifyEvent);
        unregisterEvents();
        super.finish();
    }

    @Override
    public void onEvent(Event event) {
        // Event 1025 reloads the report only while the screen is not finishing.
        if (!isFinishing() && event.code == 1025) {
            if (event.code == 1025) {
                requestReport();
            }
        } else if (event.code == 1057) {
            if (StringUtils.isEmpty(isReward)) {
                isReward = studentInfo.getReal_name();
            }
        }
    }

    @Override
    public void onPracticeClick(int pos, int itemPos) {
        TeacherHomeworkStudentPracticeInfo practiceInfo = reportInfo.getPractices().get(pos);
        // Only vocab and listen practices log a page event; other types open the analysis screen
        // without one.
        if (StringUtils.equals(practiceInfo.getPractice_type(),"vocab")) {
            Analytics.onEvent("student_report", "page_vocab_report");
        } else if (StringUtils.equals(practiceInfo.getPractice_type(),"listen")) {
            Analytics.onEvent("student_report", "page_oral_report");
        }
        Intent intent = new Intent(this, JuniorTeacherHomeworkAnalysisActivity.class);
        intent.putExtra("key_practice_info", (Serializable) reportInfo.getPractices().get(pos));
        intent.putExtra("key_question_pos", itemPos);
        // Practice rows always start the analysis at sub-content 0 and send no key_problem_pos,
        // unlike marker taps.
        intent.putExtra("key_small_unit_pos", 0);
        intent.putExtra("key_check_homework_from", 2);
        intent.putExtra("key_homework_id", homeworkId);
        intent.putExtra("key_homework_url", reportInfo.getHtml5_url());
        intent.putExtra("key_student_INFO", studentInfo);
        startActivity(intent);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Analytics and push session tracking are started here and paused again in onPause.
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
		// Unregistering again here covers the case where the activity is destroyed without calling
		// finish.
		unregisterEvents();
		super.onDestroy();
	}
}
