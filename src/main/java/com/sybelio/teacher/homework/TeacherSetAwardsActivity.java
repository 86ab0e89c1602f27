/*
 * Lets a teacher set a bean reward of 0 to 100 per student and submit it, either for one student
 * or for a group chosen by tab. loadIntentData picks the flow from key_comments_from and the
 * teacher's stage, then starts a request. onSuccess sorts the returned students into the groups
 * list, builds tab labels once, and refreshes the grid, cost text and buttons. The tab index
 * selects the group that is shown and submitted and, for junior school, the default award from
 * intervals.
 */
package com.sybelio.teacher.homework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.StudentAwardAdapter;
import com.sybelio.teacher.api.CheckResultByStudentData;
import com.sybelio.teacher.api.EmptyParamRequest;
import com.sybelio.teacher.api.HomeworkDetailRequest;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.HomeworkRequest;
import com.sybelio.teacher.api.HomeworkStudentScoreRequest;
import com.sybelio.teacher.api.IntegralSubmitRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.bean.RewardInterval;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.teacher.view.TeacherSetAwardsView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherSetAwardsActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback, TeacherSetAwardsView.AwardsListener,
        TeacherSlidingTabView.TabClickListener {

    /**
     * Students shown while the list is collapsed; a group larger than this gets the show-all
     * toggle.
     */
    private static final int MAX_COLLAPSED_COUNT = 9;
    private final int minAwardValue = 0;
    private final int maxAwardValue = 100;
    private final int defaultAwardValue = 0;
    /**
     * Tab labels when the homework is subjective-only; index i labels groups[i] as filled in
     * onSuccess: all, finished, unfinished.
     */
    private final String[] statusNames = {"全部", "已完成", "未完成"};
    /**
     * Tab labels for other primary and infant homework, matching group indexes in onSuccess: 0
     * all, 1 to 5 the part0 to part4 students, 6 finished, 7 unfinished.
     */
    private final String[] scoreNames = {"全部", "平均分\n100", "平均分\n90-99", "平均分\n80-89", "平均分\n60-79", "平均分\n＜60",
            "已完成", "未完成"};

    /**
     * 头部
     */
    private TeacherCommonHeaderView headerView;
    /**
     * 学生列表
     */
    private TeacherScrollDisableGridView studentGrid;

    /**
     * 显示更多
     */
    private LinearLayout expandLayout;
    private TextView showAllTitle;
    private ImageView showAllArrow;

    /**
     * 没有提交学生布局
     */
    private LinearLayout nothingLayout;
    private TextView nothingTitle;


    private LinearLayout singleLayout;
    private TextView singleStudentName;
    private TextView xuedouCostView;

    /**
     * 奖励组件
     */
    TeacherSetAwardsView awardsView;

    /**
     * 评论adapter
     */
    StudentAwardAdapter adapter;

    String[] comments;

    TeacherSlidingTabView slidingTab;

    private String homeworkId;
    // 学生作业提交的来源 1 批改作业 2作业详情
    int commentsFrom;
    String studentName;
    long studentId;
    private String clazzId;
    private String homeworkType;
    private String subject;

    /**
     * One student list per tab, indexed like the labels in comments. It is rebuilt from scratch on
     * each onSuccess.
     */
    List<List<StudentInfo>> groups = new ArrayList<List<StudentInfo>>();
    /**
     * The list given to the adapter, cleared and refilled in place by refreshStudentList.
     */
    List<StudentInfo> displayedStudents = new ArrayList<StudentInfo>();


    /**
     * Score bands with a gte..lte range, an optional label and a default integral. Its size sets
     * the number of accuracy tabs and their groups.
     */
    ArrayList<RewardInterval> intervals = new ArrayList<RewardInterval>();


    Dialog loadingDialog;
    /**
     * Whether the next refreshStudentList call renders the collapsed view. Each call flips it, so
     * callers set it to true to get the collapsed list.
     */
    boolean collapsed = true;
    private boolean onlySubjective;
    /**
     * Alternates on repeated clicks of the current tab and is reset when a different tab is
     * picked.
     */
    boolean toggled = false;

    /**
     * Selected tab index, used to pick the group and, for junior school, the interval.
     */
    int currentTab = 0;
    /**
     * Beans per student, kept within 0..100 by onStepClick and setAwardValue.
     */
    int awardValue = 0;
    /**
     * Set by initSlidingTab so labels and tabs are built only on the first successful load.
     */
    private boolean initialized2;
    /**
     * Teacher's ktwelve stage. PRIMARY_SCHOOL and INFANT use the homework-status flow, other
     * stages load interval data, and JUNIOR_SCHOOL submits through the score request.
     */
    private String teacherStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_layout_set_awards);
        StatisticsHelper.logSimple("m_wZiG7ZB0", "page_award");
        // initViews must run first because loadIntentData writes to awardsView, slidingTab and the
        // layouts it binds.
        initViews();
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // getTeacherInfoItem is dereferenced directly, so a teacher record has to exist here.
        teacherStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        homeworkId = intent.getStringExtra("key_homework_id");
        // A missing extra falls back to the single-student flow; a missing student id becomes 0.
        commentsFrom = intent.getIntExtra("key_comments_from", 1);
        studentId = intent.getLongExtra("key_student_id", 0);
        studentName = intent.getStringExtra("key_student_name");
        clazzId = intent.getStringExtra("key_clazz_id");
        homeworkType = intent.getStringExtra("key_homeowrk_type");
        subject = intent.getStringExtra("primary_homework_subject");

        // Eight empty lists, one per possible primary tab, so groups.get(currentTab) works before
        // any response arrives.
        for (int i = 0; i < 8; ++i) {
            List<StudentInfo> list = new ArrayList<StudentInfo>();
            groups.add(i, list);
        }

        // 初始化为不显示线
        awardsView.setBottomLineVisibility(View.GONE);
        awardsView.setBeansLineVisibility(View.GONE);

        if (commentsFrom == 1) {
            singleLayout.setVisibility(View.VISIBLE);
            slidingTab.setVisibility(View.GONE);
            singleStudentName.setText(studentName);
            studentGrid.setVisibility(View.GONE);
            nothingLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
            awardsView.setPercentText(getResources().getString(R.string.primary_teacher_homework_single_set_awards_text));

            if (StringUtils.isEqual(teacherStage, "PRIMARY_SCHOOL") || StringUtils.isEqual(teacherStage, "INFANT")) {
                loadSingleStudentHomework();
            } else {
                List<StudentInfo> students = new ArrayList<StudentInfo>();
                StudentInfo student = new StudentInfo(studentId, studentName);
                students.add(student);

                // add(0, …) inserts in front of the eight empty lists, so group 0, the one shown
                // by default, holds only this student.
                groups.add(0, students);
            }
        } else if (commentsFrom == 2) {
            singleLayout.setVisibility(View.GONE);
            slidingTab.setVisibility(View.VISIBLE);
            awardsView.setPercentText(getResources().getString(R.string.primary_teacher_homework_set_awards_text));

            // Primary and infant homework is sorted by score band or status; other stages first
            // load interval data through AwardsConfigCallback.
            if (StringUtils.isEqual(teacherStage, "PRIMARY_SCHOOL") || StringUtils.isEqual(teacherStage, "INFANT")) {
                loadHomeworkStatus();
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_onekey_award_load", subject, homeworkType, homeworkId);
            } else {
                loadHomeworkFinishCheck();
            }
        }
    }

    private void initViews() {
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "加载数据中");
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_set_awards_title);
        headerView.setClickListener(new HeaderButtonListener(this));
        headerView.setRightTextColorRes(R.color.teacher_homework_set_commentst_submit_text_color);
        headerView.setRightText(getResources().getString(R.string.teacher_ok_btn_text));
        headerView.setTitle("奖励学豆");
        headerView.setRightEnabled(false);

        showAllTitle = (TextView) findViewById(R.id.primary_awards_show_all_title);
        showAllArrow = (ImageView) findViewById(R.id.primary_awards_show_all_arrow);

        slidingTab = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_set_awards_sliding_tab);
        slidingTab.setTabClickListener(this);
        slidingTab.setManualMode(true);

        studentGrid = (TeacherScrollDisableGridView) findViewById(R.id.primary_awards_student_lists);
        expandLayout = (LinearLayout) findViewById(R.id.primary_awards_expand_layout);
        nothingLayout = (LinearLayout) findViewById(R.id.primary_awards_nothing_layout);
        nothingTitle = (TextView) findViewById(R.id.primary_awards_nothing_layout_title);

        singleLayout = (LinearLayout) findViewById(R.id.primary_teacher_set_awards_single);
        singleStudentName = (TextView) findViewById(R.id.primary_homework_awards_student_name);
        awardsView = (TeacherSetAwardsView) findViewById(R.id.primary_teacher_set_awards);
        awardsView.setAwardsNumber(0);
        awardsView.setListener(this);
        awardsView.setMinValue(maxAwardValue);
        awardsView.setMaxValue(minAwardValue);
        expandLayout.setOnClickListener(this);

        adapter = new StudentAwardAdapter(this, StudentAwardAdapter.MODE_AWARD);

        studentGrid.setAdapter(adapter);

        xuedouCostView = (TextView) findViewById(R.id.primary_teacher_xuedou_cost);
    }

    /**
     * For primary and infant stages the fixed arrays are used. Otherwise there is one label per
     * interval: its comment if set, else a percentage range. Example: gte 60 and lte 79 gives
     * 60%-79%, while gte 0 and lte 59 is rewritten as < 60%.
     */
    private void buildComments() {
        if (StringUtils.isEqual(teacherStage, "PRIMARY_SCHOOL") || StringUtils.isEqual(teacherStage, "INFANT")) {
            if (onlySubjective) {
                comments = statusNames;
            } else {
                comments = scoreNames;
            }
        } else {
            comments = new String[intervals.size()];

            for (int i = 0; i < intervals.size(); ++i) {
                if (!StringUtils.isEmpty(intervals.get(i).getComment())) {
                    comments[i] = "正确率\n" + intervals.get(i).getComment();
                } else {
                    comments[i] = "正确率\n" + intervals.get(i).getGte() + "%-" + intervals.get(i).getLte() + "%";

                    if (intervals.get(i).getGte() == 0) {
                        comments[i] = "正确率\n< " + (intervals.get(i).getLte() + 1) + "%";
                    }
                }
            }
        }
    }

    private void initSlidingTab() {

        // Old tabs are cleared before AwardsTabAdapter is registered to build the new ones from
        // comments.
        slidingTab.clearTabs();
        initialized2 = true;
        slidingTab.setTabsReadyListener(new AwardsTabAdapter(this));
    }

    /**
     * Shows the current group and flips between the collapsed view (first nine students and a
     * show-all prompt) and the full view (a collapse prompt when over nine). An empty group
     * disables both step buttons, greys the number and shows the nothing layout.
     */
    private void refreshStudentList() {
        List<StudentInfo> students = new ArrayList<StudentInfo>();
        displayedStudents.clear();

        // The group list itself is used, not a copy.
        students = groups.get(currentTab);

        if (students == null || students.size() == 0) {
            awardsView.setMinusEnabled(false);
            awardsView.setAddEnabled(false);
            awardsView.setAwardsNumberColor(getResources().getColor(R.color.teacher_set_awards_text_disable_color));

            nothingLayout.setVisibility(View.VISIBLE);
            nothingTitle.setText(R.string.teacher_homework_noting_state_text);
            expandLayout.setVisibility(View.GONE);
        } else {
            // Minus stays disabled at zero so the award cannot go below it from this state.
            if (awardValue == 0) {
                awardsView.setMinusEnabled(false);
            } else {
                awardsView.setMinusEnabled(true);
            }
            awardsView.setAddEnabled(true);
            awardsView.setAwardsNumberColor(getResources().getColor(R.color.set_hw_set_book_default_color));

            nothingLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.VISIBLE);
        }

        if (collapsed) {
            // Example: 12 students while collapsed shows indexes 0 to 8 and the show-all prompt;
            // the next call shows all 12.
            if (students.size() > MAX_COLLAPSED_COUNT) {
                for (int i = 0; i < MAX_COLLAPSED_COUNT; ++i) {
                    displayedStudents.add(students.get(i));
                }

                showAllTitle.setVisibility(View.VISIBLE);
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_down);
                showAllTitle.setText("显示全部");
                showAllArrow.setVisibility(View.VISIBLE);

            } else {
                showAllTitle.setVisibility(View.INVISIBLE);
                displayedStudents.addAll(students);
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_up);
                showAllArrow.setVisibility(View.INVISIBLE);
            }

            collapsed = false;
        } else {

            if (students.size() > MAX_COLLAPSED_COUNT) {
                showAllTitle.setVisibility(View.VISIBLE);
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_up);
                showAllTitle.setText("点击收起");
            } else {
                showAllTitle.setVisibility(View.INVISIBLE);
                showAllArrow.setVisibility(View.INVISIBLE);
            }
            displayedStudents.addAll(students);

            collapsed = true;
        }

        adapter.setStudents(displayedStudents);
        adapter.notifyDataSetChanged();

        updateCostText();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.primary_awards_expand_layout:
                refreshStudentList();
            default:
                break;
        }
    }

    /**
     * Each response rebuilds groups: clear, add eight empty lists, then fill them. A null response
     * returns after only dismissing the dialog.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (null == response) {
            return;
        }

        groups.clear();

        for (int i = 0; i < 8; ++i) {
            List<StudentInfo> list = new ArrayList<StudentInfo>();
            groups.add(i, list);
        }

        if (response instanceof HomeworkFinishResponse) {
            PrimaryTeacherHomeworkFinishInfo info = ((HomeworkFinishResponse) response).getFinishInfo();

            // A result other than success (compared case-insensitively) returns early, leaving
            // groups as eight empty lists and the screen unrefreshed.
            if (!info.getResult().toLowerCase().equals("success")) {
                return;
            }

            StatisticsHelper.logSimple("m_wZiG7ZB0", "page_write_comments");

            onlySubjective = info.isHw_only_subjective();

            List<StudentInfo> students = new ArrayList<StudentInfo>();
            List<StudentInfo> part0Students = new ArrayList<StudentInfo>();
            List<StudentInfo> part1Students = new ArrayList<StudentInfo>();
            List<StudentInfo> part2Students = new ArrayList<StudentInfo>();
            List<StudentInfo> part3Students = new ArrayList<StudentInfo>();
            List<StudentInfo> part4Students = new ArrayList<StudentInfo>();
            List<StudentInfo> finished = new ArrayList<StudentInfo>();
            List<StudentInfo> unfinished = new ArrayList<StudentInfo>();

            if (onlySubjective) {
                finished = info.getHw_finished_user();

                if (finished != null) {
                    groups.set(1, finished);
                }

                unfinished = info.getHw_unfinished_user();

                if (unfinished != null) {
                    groups.set(2, unfinished);
                }

                // Group 0 is finished followed by unfinished students; missing lists leave the
                // corresponding group empty.
                students.addAll(groups.get(1));
                students.addAll(groups.get(2));
            } else {
                part0Students = info.getHw_part0_user();

                if (part0Students != null) {
                    groups.set(1, part0Students);
                }

                part1Students = info.getHw_part1_user();

                if (part1Students != null) {
                    groups.set(2, part1Students);
                }

                part2Students = info.getHw_part2_user();

                if (part2Students != null) {
                    groups.set(3, part2Students);
                }

                part3Students = info.getHw_part3_user();

                if (part3Students != null) {
                    groups.set(4, part3Students);
                }

                part4Students = info.getHw_part4_user();

                if (part4Students != null) {
                    groups.set(5, part4Students);
                }

                finished = info.getHw_finished_user();

                if (finished != null) {
                    groups.set(6, finished);
                }

                unfinished = info.getHw_unfinished_user();

                if (unfinished != null) {
                    groups.set(7, unfinished);
                }

                // In the score case group 0 is built the same way, from groups 6 and 7, not from
                // the part lists.
                students.addAll(groups.get(6));
                students.addAll(groups.get(7));
            }

            groups.set(0, students);

            if (!initialized2) {
                buildComments();
                initSlidingTab();
            }

            // Forces the refresh below to render the collapsed list; setAwardValue runs first so
            // the buttons reflect the new group.
            collapsed = true;

            setAwardValue(0);
            refreshStudentList();
        } else if (response instanceof CheckResultByStudentData) {
            TeacherCheckResultByStudentInfo info = ((CheckResultByStudentData) response).getCheckResult();

            if (!info.getResult().toLowerCase().equals("success")) {
                return;
            }

            List<TeacherHomeworkStudentInfoItem> itemList = info.getRanks();
            if (itemList == null) {
                return;
            }

            // add(i, …) inserts rather than replaces. With n intervals, groups 0 to n-1 are new
            // empty lists and the eight from above move to index n and later.
            for (int i = 0; i < intervals.size(); ++i) {
                List<StudentInfo> list = new ArrayList<StudentInfo>();
                groups.add(i, list);
            }

            for (TeacherHomeworkStudentInfoItem infoItem : itemList) {
                StudentInfoItemSimple mStudentInfoItemSimple = infoItem.getStudent();
                int percentage = infoItem.getScore();
                // The two flags mark whether the student already has a teacher comment and whether
                // the integral is above zero.
                StudentInfo studentInfo = new StudentInfo(mStudentInfoItemSimple.getUser_id(), mStudentInfoItemSimple.getReal_name(),
                        !infoItem.getTeacher_comment().isEmpty(), infoItem.getIntegral() > 0);
                int intervalsSize = intervals.size();

                // 已提交的学生特殊处理
                for (int i = 0; infoItem.getStatus() == 5 && i < intervalsSize; ++i) {
                    if (percentage >= intervals.get(i).getGte() && percentage <= intervals.get(i).getLte()) {
                        groups.get(i).add(studentInfo);
                    }
                }
            }

            if (!initialized2) {
                buildComments();
                initSlidingTab();
            }

            collapsed = true;

            // Starts the award at the current interval's integral, clamped to 0..100 by
            // setAwardValue.
            setAwardValue(intervals.get(currentTab).getIntegral());

            refreshStudentList();
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
    }

    private void loadSingleStudentHomework() {
        loadingDialog.show();
        // Uses AwardsSubmitCallback rather than this activity, so its response does not pass
        // through onSuccess here.
        TeacherApiDispatcher.dispatch(new HomeworkRequest(homeworkId), new AwardsSubmitCallback(this));
    }

    final void loadHomeworkStatus() {
        loadingDialog.show();
        TeacherApiDispatcher.dispatch(new HomeworkRequest(homeworkId), this);
    }

    final void loadHomeworkRanks() {
        loadingDialog.show();
        TeacherApiDispatcher.dispatch(new HomeworkDetailRequest(homeworkId), this);
    }

    private void loadHomeworkFinishCheck() {
        // Unlike the other loaders, this shows no loading dialog and reports to
        // AwardsConfigCallback.
        TeacherApiDispatcher.dispatch(new EmptyParamRequest(), new AwardsConfigCallback(this));
    }

    final void submitAwards() {
        // Logged only for primary school from the detail path, and only when a label exists for
        // the current tab.
        if (StringUtils.isEqual(teacherStage, "PRIMARY_SCHOOL") && this.commentsFrom == 2 && comments != null && comments.length > currentTab) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_onekey_award_confirm_click", subject, homeworkType, awardValue + "", comments[currentTab],
                    homeworkId);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Junior school sends the score request; every other stage sends the integral request with
        // class and subject. Both send the whole current group and the per-student awardValue.
        if (StringUtils.isEqual(teacherStage, "JUNIOR_SCHOOL")) {
            TeacherApiDispatcher.dispatch(new HomeworkStudentScoreRequest(homeworkId, groups.get(currentTab), awardValue), new AwardsGiveCallback(
                    this));
        } else {
            TeacherApiDispatcher.dispatch(new IntegralSubmitRequest(clazzId, homeworkId, groups.get(currentTab), awardValue, subject),
                    new AwardsFinishCallback(this));
        }
    }

    @Override
    public void finish() {
        // Every call to finish first dispatches event 1028 through EventCenter and hides the award
        // view's keyboard.
        EventCenter.dispatch(new EventCenter.Event(1028));
        awardsView.hideKeyboard();
        super.finish();
    }

    @Override
    public void onStepClick(View view, int step) {
        // Clamps the stepped value to 0..100. Example: 98 plus a step of 5 gives 103, stored as
        // 100 with add disabled. At 0 the confirm button is disabled.
        int value = awardValue + step;

        if (value <= 0) {
            awardsView.setMinusEnabled(false);
            awardsView.setAddEnabled(true);
            awardsView.setAwardsNumber(0);
            awardValue = 0;
            headerView.setRightEnabled(false);
        } else if (value >= 100) {
            awardsView.setAwardsNumber(100);
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(false);
            awardValue = 100;
            headerView.setRightEnabled(true);
        } else {
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(true);
            awardValue = value;
            awardsView.setAwardsNumber(value);
            headerView.setRightEnabled(true);
        }
    }

    @Override
    public void onValueChanged(int value) {
        // Only exactly 0 and 100 are treated as bounds here; the value is stored as given and the
        // cost text is recomputed.
        if (value == 0) {
            awardsView.setMinusEnabled(false);
            awardsView.setAddEnabled(true);
            headerView.setRightEnabled(false);
        } else if (value == 100) {
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(false);
            headerView.setRightEnabled(true);
        } else {
            awardsView.setMinusEnabled(true);
            awardsView.setAddEnabled(true);
            headerView.setRightEnabled(true);
        }

        awardValue = value;

        updateCostText();
    }

    /**
     * 更新奖励学豆的文字信息，设置样式
     */
    final void updateCostText() {
        // Total cost is group size times award. Example: 12 students at 5 beans each gives "60".
        // The span then styles the last valueString.length() + 2 characters, which covers the
        // number only when the formatted resource ends with the number plus two characters.
        String valueString = String.valueOf(groups.get(currentTab).size() * awardValue);
        String xuedouText = String.format(getString(R.string.teacher_xuedou_cost), valueString);
        SpannableString span = new SpannableString(xuedouText);
        span.setSpan(new TextAppearanceSpan(this, R.style.TeacherHomeworkRewardInfoTextStyle), xuedouText.length() - valueString.length() - 2,
                xuedouText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xuedouCostView.setText(span);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the analytics and push SDKs, paired with the calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    final boolean hasAwardedStudent() {
        // True when any student in the current group already has an integral above zero, from the
        // flag set when the ranks were grouped.
        for (StudentInfo student : groups.get(currentTab)) {
            if (student.is_awarded()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onTabClick(View tab, int index) {
        // A new tab resets the toggle, collapses the list and resets the award: the interval's
        // integral for junior school, 0 otherwise.
        if (currentTab != index) {
            currentTab = index;
            toggled = false;
            collapsed = true;
            if (StringUtils.isEqual(teacherStage, "JUNIOR_SCHOOL")) {
                setAwardValue(intervals.get(currentTab).getIntegral());
            } else {
                setAwardValue(0);
            }
            refreshStudentList();
        } else {
            // Re-clicking the current tab refreshes in both branches, which flips between the
            // collapsed and full list while toggled alternates.
            if (toggled) {
                refreshStudentList();
                toggled = false;
            } else {
                refreshStudentList();
                toggled = true;
            }
        }
    }

    /**
     * Clamps to 0..100 like onStepClick. A missing or empty current group forces 0 and disables
     * every control.
     */
    private void setAwardValue(int value) {
        // The guard also covers a current tab with no group. For example, an empty group yields 0
        // even when the interval's integral is 10.
        if (currentTab >= 0 && groups != null && groups.size() > currentTab && groups.get(currentTab).size() > 0) {
            if (value <= 0) {
                awardsView.setMinusEnabled(false);
                awardsView.setAddEnabled(true);
                awardsView.setAwardsNumber(0);
                awardValue = 0;
                headerView.setRightEnabled(false);
            } else if (value >= 100) {
                awardsView.setAwardsNumber(100);
                awardsView.setMinusEnabled(true);
                awardsView.setAddEnabled(false);
                awardValue = 100;
                headerView.setRightEnabled(true);
            } else {
                awardsView.setMinusEnabled(true);
                awardsView.setAddEnabled(true);
                awardValue = value;
                awardsView.setAwardsNumber(value);
                headerView.setRightEnabled(true);
            }
        } else {
            awardsView.setMinusEnabled(false);
            awardsView.setAddEnabled(false);
            headerView.setRightEnabled(false);
            awardValue = 0;
            awardsView.setAwardsNumber(0);
        }

        // Runs on both paths so the cost text always matches the new awardValue.
        updateCostText();
    }
}
