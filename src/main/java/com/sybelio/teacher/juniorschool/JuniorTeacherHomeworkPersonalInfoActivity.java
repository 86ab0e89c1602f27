/*
 * Shows one student's report for one homework assignment and lets the teacher drill into it, add a
 * comment or set an award. The homework id and student come in through the launching Intent; a
 * ReportRequest is sent and the reply arrives in onResponse. That reply is kept in mReportInfo and
 * drawn as a score ring plus one row per practice: simple rows for vocab and listen, and rows of
 * answer dots for sync and workbook. Row and dot click callbacks carry positions that index back
 * into mReportInfo to pick the practice handed to the analysis screen. A refresh event, id 1025,
 * causes the report to be requested and rebuilt again.
 */
package com.sybelio.teacher.juniorschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ReportRequest;
import com.sybelio.teacher.api.ReportResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.correcthomework.JuniorTeacherHomeworkAnalysisActivity;
import com.sybelio.teacher.activity.correcthomework.TeacherSetAwardsActivity;
import com.sybelio.teacher.activity.correcthomework.TeacherSetCommentsActivity;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherHomeworkStudentPracticeInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionBoxInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionDataInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentReportInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentSubContentInfo;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.QuestionDotItem;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherHomeworkSimpleQuestionInfoView;
import com.sybelio.teacher.view.TeacherHomeworkStudentQuestionInfoView;
import com.sybelio.teacher.view.TeacherRoundProgressBar;
import com.sybelio.teacher.view.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JuniorTeacherHomeworkPersonalInfoActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback, TeacherCommonHeaderView.HeaderListener, TeacherHomeworkSimpleQuestionInfoView.SimpleQuestionListener,
        TeacherHomeworkStudentQuestionInfoView.StudentQuestionListener {

    /**
     * Header bar; its back button, id 0 in onHeaderClick, closes the screen, and its title is set
     * to the student's name once the report arrives.
     */
    private TeacherCommonHeaderView mHeaderView;
    /**
     * Round progress ring showing the report score; its colours switch between pass and fail sets
     * in showReport.
     */
    private TeacherRoundProgressBar mPercentProgress;
    private TextView mPercentText;
    /**
     * Container that buildPracticeViews clears and refills with one or more child views per
     * practice on every report response.
     */
    private LinearLayout mPracticeInfoLayout;
    /**
     * Bottom notice, made visible only when the report holds at least one sync or workbook
     * practice.
     */
    private RelativeLayout mBottomNoticeLayout;
    /**
     * Student read from the Intent; when it is null no report is requested, so showReport and the
     * click handlers that read it only run with it set.
     */
    private StudentInfoItemSimple mStudentInfo;
    private String mHomeworkId;
    /**
     * Latest report from the server; null until the first successful response, and replaced on
     * each refresh.
     */
    private TeacherHomeworkStudentReportInfo mReportInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Event registration comes before handleIntent so a refresh event sent while the first
        // request is in flight still reaches onEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_layout_homework_personal_info);
        registerEvents();
        initViews();
        handleIntent(getIntent());
    }

    private void initViews() {
        mHeaderView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_personal_info_title);
        mHeaderView.setHeaderBackgroundColor(getResources().getColor(R.color.teacher_todo_title_color));
        // The header listener set next receives button presses; only id 0 is acted on.
        mHeaderView.setButtonVisibility(0, 8);
        mHeaderView.setHeaderListener(this);
        mPercentProgress = (TeacherRoundProgressBar) findViewById(R.id.student_info_detail_top_percent);
        mPercentText = (TextView) findViewById(R.id.student_info_current_percent);
        mPracticeInfoLayout = (LinearLayout) findViewById(R.id.teacher_homework_student_info_list);
        mBottomNoticeLayout = (RelativeLayout) findViewById(R.id.teacher_homework_info_bottom_notice);
        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.junior_teacher_write_comments_single).setOnClickListener(this);
        findViewById(R.id.junior_teacher_set_awards_single).setOnClickListener(this);
    }

    private void handleIntent(Intent intent) {
        // The homework id may be null if the extra is missing; it is passed on as is to the
        // request and to every screen started from here.
        mHomeworkId = intent.getStringExtra("key_homework_id");
        mStudentInfo = (StudentInfoItemSimple) intent.getSerializableExtra("key_student_INFO");
        requestReport();
    }

    private void requestReport() {
        if (mStudentInfo != null) {
            // The report is keyed by homework id and the student's user id.
            ReportRequest request = new ReportRequest(mHomeworkId, mStudentInfo.getUser_id());
            // The result comes back asynchronously through onResponse or onError on this activity.
            RequestManager.request(request, this);
        }
    }

    @Override
    public void onHeaderClick(int buttonId) {

        if (buttonId == 0) {
            finish();
        }
    }

    @Override
    public void onResponse(BaseResponse response) {
        // A null response is ignored and the previous report, if any, stays on screen.
        if (response != null) {
            // The cast assumes every response delivered here comes from the ReportRequest, the
            // only request this activity sends.
            mReportInfo = ((ReportResponse) response).getReportInfo();
            showReport();
        }
    }

    private void showReport() {
        // A score of 60 or more counts as passing: 75 gives the pass colours for ring, background
        // and text, while 59 gives the refuse colours.
        boolean isPass = false;
        int score = mReportInfo.getScore();
        if (score >= 60) {
            isPass = true;
        }
        mPercentProgress.setPercent(score);
        mPercentProgress.setProgressColor(isPass ? getResources().getColor(R.color.teacher_homework_round_percent_progress_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color));
        mPercentProgress.setRoundBackgroundColor(isPass ? getResources().getColor(R.color.teacher_homework_round_correct_percent_bg_color) : getResources().getColor(R.color.teacher_todo_refuse_bg_color));
        // The score is shown with a percent sign appended, so 75 is formatted into the template as
        // "75%".
        mPercentText.setText(String.format(getString(R.string.teacher_homework_complete_percent_text), mReportInfo.getScore() + "%"));
        mPercentText.setTextColor(isPass ? getResources().getColor(R.color.teacher_homework_round_percent_text_color) : getResources().getColor(R.color.teacher_todo_refuse_text_color));
        // Safe to read the student here because a report is only requested when mStudentInfo is
        // set.
        mHeaderView.setTitleText(String.format(getString(R.string.teacher_homework_student_info_text), mStudentInfo.getReal_name()));
        buildPracticeViews();
    }

    @Override
    public void onError(int errorCode, String message) {
        // Request failures only show the server message; the screen keeps whatever report it
        // showed before.
        ToastUtils.makeText(message, 0).show();
    }

    /**
     * 构造view
     */
    private void buildPracticeViews() {
        // Clearing first lets a refresh rebuild the whole list without duplicating rows.
        mPracticeInfoLayout.removeAllViews();
        List<TeacherHomeworkStudentPracticeInfo> practiceList = mReportInfo.getPractices();
        if (null != practiceList) {
            // Counts every practice, including types this method draws nothing for, so the
            // position given to each view is the practice's index in getPractices(); the click
            // handlers rely on this to look the practice up again.
            int practicePosition = 0;
            for (TeacherHomeworkStudentPracticeInfo info : practiceList) {
                // Type matching ignores case, so "VOCAB" and "vocab" draw the same row.
                String practiceType = info.getPractice_type().toLowerCase();
                if (practiceType.equals("vocab")) {
                    TeacherHomeworkSimpleQuestionInfoView simpleQuestionInfoView = new TeacherHomeworkSimpleQuestionInfoView(this);
                    simpleQuestionInfoView.setDetailText(String.format(getString(R.string.teacher_homework_student_info_vocab), info.getWord_count(), info.getScore()));
                    simpleQuestionInfoView.setTitleText(info.getTitle());
                    simpleQuestionInfoView.setSimpleQuestionListener(this);
                    // Simple rows report their practice position back through onPracticeClick; the
                    // second argument is always 0 here.
                    simpleQuestionInfoView.setPosition(practicePosition, 0);
                    mPracticeInfoLayout.addView(simpleQuestionInfoView);
                    // These rows also get this activity as click listener, but onClick only acts
                    // on the two button ids, so taps on the row itself do nothing there.
                    simpleQuestionInfoView.setTag(practiceType);
                    simpleQuestionInfoView.setOnClickListener(this);
                } else if (practiceType.equals("listen")) {
                    TeacherHomeworkSimpleQuestionInfoView simpleQuestionInfoView = new TeacherHomeworkSimpleQuestionInfoView(this);
                    // Listen rows show the total number of items where vocab rows show the word
                    // count; both also show the practice score.
                    simpleQuestionInfoView.setDetailText(String.format(getString(R.string.teacher_homework_student_info_listen), info.getNumber_total(), info.getScore()));
                    simpleQuestionInfoView.setTitleText(info.getTitle());
                    simpleQuestionInfoView.setSimpleQuestionListener(this);
                    simpleQuestionInfoView.setPosition(practicePosition, 0);
                    mPracticeInfoLayout.addView(simpleQuestionInfoView);
                    simpleQuestionInfoView.setTag(practiceType);
                    simpleQuestionInfoView.setOnClickListener(this);
                } else if (practiceType.equals("sync") || practiceType.equals("workbook")) {
                    if (mBottomNoticeLayout.getVisibility() == View.GONE) {
                        mBottomNoticeLayout.setVisibility(View.VISIBLE);
                    }
                    // Each question box of a sync or workbook practice becomes its own row, so a
                    // practice with three boxes adds three views.
                    List<TeacherHomeworkStudentQuestionBoxInfo> subQuestionList = info.getQuestion_boxes();
                    int subCount = subQuestionList.size();
                    for (int i = 0; i < subCount; i++) {
                        TeacherHomeworkStudentQuestionBoxInfo subQuesionInfo = subQuestionList.get(i);
                        TeacherHomeworkStudentQuestionInfoView questionInfoView = new TeacherHomeworkStudentQuestionInfoView(this);
                        // The box index i is the second position, matching questionBoxPosition in
                        // onSubQuestionClick.
                        questionInfoView.setPosition(practicePosition, i);
                        List<TeacherHomeworkStudentQuestionDataInfo> dataList = subQuesionInfo.getQuestion_datas();
                        // Only the first box row shows the practice title; later rows hide it so
                        // the practice reads as one block, while every row keeps a subtitle with
                        // the box title and its question count, 0 when the list is null.
                        if (i == 0) {
                            questionInfoView.setTitleText(info.getTitle());
                            questionInfoView.setSubTitleText(String.format(getString(R.string.teacher_homework_student_info_sub_title), subQuesionInfo.getTitle(), null == dataList ? 0 : dataList.size()));
                        } else {
                            questionInfoView.setTitleVisibility(8);
                            questionInfoView.setSubTitleText(String.format(getString(R.string.teacher_homework_student_info_sub_title), subQuesionInfo.getTitle(), null == dataList ? 0 : dataList.size()));
                        }
                        // Index of the current question within the box; it advances once per
                        // question whatever the number type, so it matches the index into
                        // getQuestion_datas().
                        int questionPosition = 0;
                        List<QuestionDotItem> questionDotList = new ArrayList<QuestionDotItem>();
                        if (null != dataList) {
                            for (TeacherHomeworkStudentQuestionDataInfo dataInfo : dataList) {
                                String seqText;
                                QuestionDotItem dotItem;
                                // number type 1: one dot per sub content; number type 2: one dot per question
                                if (info.getNumber_type() == 1) {
                                    int smallUnitPosition = 0;
                                    for (TeacherHomeworkStudentSubContentInfo contentInfo : dataInfo.getSub_content_datas()) {
                                        // Dot labels join the question and sub-item sequence
                                        // numbers: question "3" with sub-items "1" and "2" gives
                                        // "3.1" and "3.2"; with an empty question number the
                                        // labels are just "1" and "2".
                                        seqText = StringUtils.isEmpty(dataInfo.getSeq()) ? contentInfo.getSeq() : dataInfo.getSeq().concat(".").concat(contentInfo.getSeq());
                                        dotItem = new QuestionDotItem();
                                        dotItem.text = seqText;
                                        dotItem.problemPosition = questionPosition;
                                        // Counts sub-items within one question starting at 0,
                                        // matching the index into getSub_content_datas().
                                        dotItem.smallUnitPosition = smallUnitPosition++;
                                        // Correctness code picks the icon: 2 half right, 1 right,
                                        // 0 wrong, -1 not corrected, -2 not submitted, which alone
                                        // uses a non-white text colour; other codes set neither
                                        // field here.
                                        switch (contentInfo.getIs_right()) {
                                        case 2: {
                                            dotItem.textColorRes = R.color.white;
                                            dotItem.iconRes = R.drawable.teacher_half_right_big_icon;
                                            break;
                                        }
                                        case 1: {
                                            dotItem.textColorRes = R.color.white;
                                            dotItem.iconRes = R.drawable.teacher_right_big_icon;
                                            break;
                                        }
                                        case 0: {
                                            dotItem.textColorRes = R.color.white;
                                            dotItem.iconRes = R.drawable.teacher_wrong_big_icon;
                                            break;
                                        }
                                        case -1: {
                                            dotItem.textColorRes = R.color.white;
                                            dotItem.iconRes = R.drawable.teacher_not_correct_big_icon;
                                            break;
                                        }
                                        case -2: {
                                            dotItem.textColorRes = R.color.teacher_tab_text_color_pressed;
                                            dotItem.iconRes = R.drawable.teacher_no_submit_big_icon;
                                            break;
                                        }
                                        }
                                        questionDotList.add(dotItem);
                                    }
                                } else if (info.getNumber_type() == 2) {
                                    // With one dot per question, an empty question number falls
                                    // back to the first sub-item's number, so the question must
                                    // have at least one sub-item in that case.
                                    seqText = StringUtils.isEmpty(dataInfo.getSeq()) ? dataInfo.getSub_content_datas().get(0).getSeq() : dataInfo.getSeq();
                                    dotItem = new QuestionDotItem();
                                    dotItem.text = seqText;
                                    dotItem.problemPosition = questionPosition;
                                    // The whole question maps to one dot, so the sub-item position
                                    // sent on click is always 0.
                                    dotItem.smallUnitPosition = 0;
                                    // Same code-to-icon mapping as above, but read from the
                                    // question rather than each sub-item.
                                    switch (dataInfo.getIs_right()) {
                                    case 2: {
                                        dotItem.textColorRes = R.color.white;
                                        dotItem.iconRes = R.drawable.teacher_half_right_big_icon;
                                        break;
                                    }
                                    case 1: {
                                        dotItem.textColorRes = R.color.white;
                                        dotItem.iconRes = R.drawable.teacher_right_big_icon;
                                        break;
                                    }
                                    case 0: {
                                        dotItem.textColorRes = R.color.white;
                                        dotItem.iconRes = R.drawable.teacher_wrong_big_icon;
                                        break;
                                    }
                                    case -1: {
                                        dotItem.textColorRes = R.color.white;
                                        dotItem.iconRes = R.drawable.teacher_not_correct_big_icon;
                                        break;
                                    }
                                    case -2: {
                                        dotItem.textColorRes = R.color.teacher_tab_text_color_pressed;
                                        dotItem.iconRes = R.drawable.teacher_no_submit_big_icon;
                                        break;
                                    }
                                    }
                                    questionDotList.add(dotItem);
                                }
                                // Incremented even for number types other than 1 and 2, which add
                                // no dots, so later questions keep their true indices.
                                questionPosition++;
                            }
                        }
                        // A box whose question list is null still gets a row, with no dots.
                        questionInfoView.setQuestionDots(questionDotList);
                        questionInfoView.setStudentQuestionListener(this);
                        mPracticeInfoLayout.addView(questionInfoView);
                    }
                }
                practicePosition++;
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.junior_teacher_write_comments_single) {
            Intent intent = new Intent(this, TeacherSetCommentsActivity.class);
            // The comments and awards screens get the same homework, student id, student name and
            // source value 1.
            intent.putExtra("key_comments_from", 1);
            intent.putExtra("key_homework_id", mHomeworkId);
            intent.putExtra("key_student_id", mStudentInfo.getUser_id());
            intent.putExtra("key_student_name", mStudentInfo.getReal_name());
            startActivity(intent);
        } else if (id == R.id.junior_teacher_set_awards_single) {
            Intent intent = new Intent(this, TeacherSetAwardsActivity.class);
            intent.putExtra("key_homework_id", mHomeworkId);
            intent.putExtra("key_student_id", mStudentInfo.getUser_id());
            intent.putExtra("key_student_name", mStudentInfo.getReal_name());
            intent.putExtra("key_comments_from", 1);
            startActivity(intent);
        }
    }

    /**
     * Receives the four positions stored on a dot and walks the report by them: practice, question
     * box, question, then sub-item.
     */
    @Override
    public void onSubQuestionClick(int practicePosition, int questionBoxPosition, int problemPosition, int smallUnitPosition) {

        // 学生报告 -- 点击个人题列表中的一小单元内容
        try {

            TeacherHomeworkStudentSubContentInfo smallContentInfo = mReportInfo.getPractices().get(practicePosition).getQuestion_boxes().get(questionBoxPosition).getQuestion_datas()
                    .get(problemPosition).getSub_content_datas().get(smallUnitPosition);
            // Logs the tapped sub-item's correctness code as the event value, e.g. "0" for a wrong
            // answer.
            StatisticsTracker.trackEventWithValue("student_report", "student_report_click", String.valueOf(smallContentInfo.getIs_right()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent checkIntent = new Intent(this, JuniorTeacherHomeworkAnalysisActivity.class);
        // The whole practice is sent along with the box, question and sub-item positions so the
        // analysis screen can open at the tapped dot.
        checkIntent.putExtra("key_practice_info", (Serializable) mReportInfo.getPractices().get(practicePosition));
        checkIntent.putExtra("key_question_pos", questionBoxPosition);
        checkIntent.putExtra("key_problem_pos", problemPosition);
        checkIntent.putExtra("key_small_unit_pos", smallUnitPosition);
        // Source value 2 is used by both entry points from this screen into the analysis screen.
        checkIntent.putExtra("key_check_homework_from", 2);
        checkIntent.putExtra("key_homework_id", mHomeworkId);
        // The report's html5 url and the student object are also forwarded for the analysis
        // screen.
        checkIntent.putExtra("key_homework_url", mReportInfo.getHtml5_url());
        checkIntent.putExtra("key_student_INFO", mStudentInfo);
        startActivity(checkIntent);
    }

    // 1025: event that triggers a refresh of the student report
    private void registerEvents() {
        // Listens for event 1025, the refresh trigger handled in onEvent.
        EventCenter.addEventListener(1025, this);
    }

    private void unregisterEvents() {
        // Called from both finish and onDestroy, so removal can run twice for one activity.
        EventCenter.removeEventListener(1025, this);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before the activity is torn down keeps refresh events from
        // reaching a destroyed screen.
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Sends the refresh event before removing this listener, so other screens listening for
        // 1025 can reload their data when this one closes.
        EventCenter.sendEvent(new EventCenter.Event(1025));
        unregisterEvents();
        super.finish();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Any 1025 event re-sends the report request, and the reply rebuilds the whole screen
        // through onResponse.
        if (event.eventId == 1025) {
            // 刷新学生作业报告
            requestReport();
        }
    }

    @Override
    public void onPracticeClick(int position, int practiceType) {
        // 学生报告 -- 进入各个单独题型，看题的做题情况
        TeacherHomeworkStudentPracticeInfo practiceInfo = mReportInfo.getPractices().get(position);
        // Only vocab and listen practices are tracked, with their own page names; the analysis
        // screen opens for any type.
        if (StringUtils.equals(practiceInfo.getPractice_type(), "vocab")) {
            StatisticsTracker.trackEvent("student_report", "page_vocab_report");
        } else if (StringUtils.equals(practiceInfo.getPractice_type(), "listen")) {
            StatisticsTracker.trackEvent("student_report", "page_oral_report");
        }
        Intent checkIntent = new Intent(this, JuniorTeacherHomeworkAnalysisActivity.class);
        checkIntent.putExtra("key_practice_info", (Serializable) mReportInfo.getPractices().get(position));
        // The second callback argument is sent as the question position; simple rows were given 0
        // for it.
        checkIntent.putExtra("key_question_pos", practiceType);
        // Simple rows have no sub-item, so the analysis screen always starts at sub-item 0.
        checkIntent.putExtra("key_small_unit_pos", 0);
        checkIntent.putExtra("key_check_homework_from", 2);
        checkIntent.putExtra("key_homework_id", mHomeworkId);
        checkIntent.putExtra("key_homework_url", mReportInfo.getHtml5_url());
        checkIntent.putExtra("key_student_INFO", mStudentInfo);
        startActivity(checkIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics and JPush are told about resume here and about pause in onPause, keeping
        // their calls in pairs with the activity lifecycle.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume so each resume call is matched by a pause call.
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
