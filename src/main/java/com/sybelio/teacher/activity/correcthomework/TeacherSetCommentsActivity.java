/*
 * Lets a teacher write one comment of at most 100 characters and submit it for students on one
 * homework, either for one student or in batch mode, as chosen by the "key_comments_from" extra.
 * For the PRIMARY_SCHOOL stage, batch mode loads finish info into fixed student groups. Other
 * stages first load reward intervals, then check results, grouping students into All, one group
 * per interval, and a not-done group. The selected tab index picks both the group shown and the
 * group submitted, and refreshList toggles between the first 15 students and the full list. A
 * successful submit closes the activity.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AwardOptionsRequest;
import com.sybelio.teacher.api.TeacherHomeworkConfigsResponse;
import com.sybelio.teacher.api.CheckResultByStudentData;
import com.sybelio.teacher.api.HomeworkCheckResultRequest;
import com.sybelio.teacher.api.HomeworkFinishInfoRequest;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubmitJuniorCommentsRequest;
import com.sybelio.teacher.api.SubmitPrimaryCommentsRequest;
import com.sybelio.teacher.adapter.CommentStudentAdapter;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.bean.RewardInterval;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.OnTeacherCommonDialogBtnClickListenser;
import com.sybelio.teacher.view.ResizeRelativeLayout;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the RequestCallback for the finish-info and check-result requests sent with this,
 * and as the tab listener until setupSlidingTab installs its own.
 */
public class TeacherSetCommentsActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback,
        TeacherSlidingTabView.TabSelectListener {

    /**
     * Read from the intent and used only as a value in statistics events.
     */
    private String homeworkType;
    private String primarySubject;
    /**
     * Receives the resize messages from the root layout listener set up in initViews.
     */
    CommentsHandler commentsHandler;
    /**
     * Half of this, 15, is how many students the collapsed list shows, and the size above which
     * refreshList shows the expand row.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Values of the "key_comments_from" extra; any other value leaves both the single and batch
     * view setup in initData untouched.
     */
    private static final int COMMENTS_FROM_SINGLE = 1;
    private static final int COMMENTS_FROM_BATCH = 2;

    TeacherCommonHeaderView headerView;
    private String homeworkId;
    TeacherSlidingTabView slidingTab;
    TeacherScrollDisableGridView studentGrid;
    LinearLayout expandLayout;
    LinearLayout nothingLayout;
    TextView nothingTitle;
    private TextView showAllTitle;
    private ImageView showAllArrow;
    Button useTemplateButton;
    EditText commentContent;
    TextView contentNum;
    CommentStudentAdapter adapter;
    Dialog loadingDialog;
    private LinearLayout singleLayout;
    private TextView studentNameView;
    /**
     * Handed to TeacherTemplateActivity; set only from finish-info responses, so it stays null for
     * non-primary stages.
     */
    ArrayList<String> commentTemplates;
    /**
     * One student list per tab, in the same order as scoreOptions; index 0 is the All group. In
     * single mode it holds one list containing the one student.
     */
    List<List<StudentInfo>> groupedStudents;
    List<StudentInfo> displayedStudents;
    /**
     * When true, the next refreshList shows the collapsed view; refreshList flips it on every
     * call, so repeated calls alternate between collapsed and full.
     */
    boolean collapsed;
    /**
     * Used only when the current tab is tapped again, to track whether the full list is showing.
     */
    boolean expanded;
    private String schoolStage;

    /**
     * Selected tab position; indexes groupedStudents and scoreOptions, and stays 0 in single mode.
     */
    int selectedIndex;
    /**
     * Score bands for non-primary stages, replaced by the award options response; a score matches
     * a band when gte <= score <= lte.
     */
    ArrayList<RewardInterval> rewardIntervals;
    /**
     * Set from finish info; chooses the three-label tab set instead of the seven-label one.
     */
    private boolean isSubjectiveOnly;
    /**
     * Set once the tabs are built, so later responses regroup students without rebuilding the
     * tabs.
     */
    private boolean optionsInitialized;
    /**
     * Each label position matches the group index that onRequestSuccess fills from primary finish
     * info: three labels when only subjective questions exist, seven otherwise.
     */
    private final String[] subjectiveOptions = { "全部", "已完成", "未完成" };
    private final String[] fullOptions = { "全部", "平均分\n90-100", "平均分\n80-89", "平均分\n60-79", "平均分\n＜60", "已完成", "未完成" };
    private View dividerLine;
    /**
     * Labels of the tabs currently shown; submitComments also reads the selected one for its
     * statistics event in primary batch mode.
     */
    String[] scoreOptions;
    int commentsFrom;
    private static final int DEFAULT_COMMENTS_FROM = COMMENTS_FROM_SINGLE;
    /**
     * 0 when the intent carries no student id.
     */
    long studentId;
    String studentName;

    /**
     * Collections are created here, so the handler, the submit guard and the tab logic can read
     * their sizes before any response arrives; collapsed starts true, so the first refresh shows
     * the collapsed view.
     */
    public TeacherSetCommentsActivity() {
        groupedStudents = new ArrayList<List<StudentInfo>>();
        displayedStudents = new ArrayList<StudentInfo>();
        collapsed = true;
        this.expanded = false;
        selectedIndex = 0;
        rewardIntervals = new ArrayList<RewardInterval>();
        commentsHandler = new CommentsHandler();

    }

    /**
     * Handles message 1 from the root layout resize listener. arg1 of 1 means the layout grew, so
     * the student area is shown again; any other value hides it.
     */
    class CommentsHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.arg1 == 1) {
                        if (commentsFrom == COMMENTS_FROM_SINGLE) {
                            singleLayout.setVisibility(View.VISIBLE);
                            dividerLine.setVisibility(View.VISIBLE);
                        } else if (commentsFrom == COMMENTS_FROM_BATCH) {
                            studentGrid.setVisibility(View.VISIBLE);
                            slidingTab.setVisibility(View.VISIBLE);
                            // The size checks guard the index because groups may not be loaded
                            // yet; with no group at selectedIndex the empty-state layout is shown.
                            if (groupedStudents.size() > selectedIndex && groupedStudents.get(selectedIndex).size() > 0) {
                                nothingLayout.setVisibility(View.GONE);
                            } else {
                                nothingLayout.setVisibility(View.VISIBLE);
                            }
                            // Fewer than 15 students fit the collapsed view, so the expand row is
                            // hidden; with no group loaded the row is shown.
                            if (groupedStudents.size() > selectedIndex && groupedStudents.get(selectedIndex).size() < PAGE_SIZE / 2) {
                                expandLayout.setVisibility(View.GONE);
                            } else {
                                expandLayout.setVisibility(View.VISIBLE);
                            }
                            dividerLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (commentsFrom == COMMENTS_FROM_SINGLE) {
                            singleLayout.setVisibility(View.GONE);
                            dividerLine.setVisibility(View.GONE);
                        } else if (commentsFrom == COMMENTS_FROM_BATCH) {
                            studentGrid.setVisibility(View.GONE);
                            slidingTab.setVisibility(View.GONE);
                            nothingLayout.setVisibility(View.GONE);
                            expandLayout.setVisibility(View.GONE);
                            dividerLine.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before initData, which sets their visibility and the student name.
        this.setContentView(R.layout.teacher_activity_layout_set_comments);

        initViews();
        initData();
    }

    private void initData() {

        // The caller supplies these extras; the branches below also depend on the logged-in user's
        // stage value.
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra("key_homework_id");
        schoolStage = UserInfoManager.getInstance().getUserInfo().getKtwelve();
        commentsFrom = intent.getIntExtra("key_comments_from", DEFAULT_COMMENTS_FROM);
        studentId = intent.getLongExtra("key_student_id", 0);
        studentName = intent.getStringExtra("key_student_name");
        homeworkType = intent.getStringExtra("key_homeowrk_type");
        primarySubject = intent.getStringExtra("primary_homework_subject");
        if (commentsFrom == COMMENTS_FROM_SINGLE) {
            singleLayout.setVisibility(View.VISIBLE);
            slidingTab.setVisibility(View.GONE);
            studentNameView.setText(studentName);
            studentGrid.setVisibility(View.GONE);
            nothingLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
            // Primary school loads comment templates first and adds the student only after that
            // succeeds. Other stages add the student right away and load reward intervals, which
            // in single mode only updates rewardIntervals.
            if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {// 小学的去服务器取数据
                requestFinishInfo();
            } else {
                requestAwardOptions();
                // 装入StudentInfo
                ArrayList<StudentInfo> tempList = new ArrayList<StudentInfo>();
                // The lone student becomes group 0, which is the group submitComments sends, since
                // selectedIndex starts at 0.
                tempList.add(new StudentInfo(studentId, studentName));
                groupedStudents.add(0, tempList);
            }
        } else if (commentsFrom == COMMENTS_FROM_BATCH) {
            singleLayout.setVisibility(View.GONE);
            slidingTab.setVisibility(View.VISIBLE);
            if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {// 小学
                requestFinishInfoWithSelf();
                // 发出页面打开统计
                StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_write_comments_load", primarySubject, homeworkType, homeworkId);
            } else {
                requestAwardOptions();
            }
        }
    }

    private void initViews() {
        // Created once and reused by every request; each callback dismisses it only if it is
        // showing.
        loadingDialog = DialogUtils.createLoadingDialog(TeacherSetCommentsActivity.this, "加载数据中");

        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_comment_title);
        headerView.setOnTitleBarClickListener(new TeacherCommonHeaderView.OnTitleBarClickListener() {

            @Override
            public void onBackBtnClick(View v) {
                finish();
            }

            @Override
            public void onRightBtnClick(View v) {
                // Tabs 0 and 5 submit without asking. For any other tab, a confirm dialog appears
                // only when some student in the selected group already has a comment.
                if (selectedIndex == 0 || selectedIndex == 5) {
                    submitComments();
                } else {
                    if (hasCommentedStudent()) {
                        Dialog submitDialog = DialogUtils.createConfirmDialog(TeacherSetCommentsActivity.this, "确定提交么?\n已有学生评语不会被新评语覆盖。",
                                new OnTeacherCommonDialogBtnClickListenser() {
                                    @Override
                                    public void onOkBtnClick(Dialog dialog, Object data) {
                                        submitComments();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCloseBtnClick(Dialog dialog, Object data) {
                                        dialog.dismiss();

                                    }
                                });
                        submitDialog.show();
                    } else {
                        submitComments();
                    }
                }
            }

            @Override
            public void onOperationBtnClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        headerView.setRightTextColor(R.color.teacher_homework_set_commentst_submit_text_color);
        headerView.setRightText(getResources().getString(R.string.teacher_ok_btn_text));
        headerView.setTitle("评语");
        headerView.setRightIconVisible(false);

        showAllTitle = (TextView) findViewById(R.id.show_all_title);
        showAllArrow = (ImageView) findViewById(R.id.show_all_arrow);
        // 滑动tab
        slidingTab = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_set_comments_sliding_tab);
        slidingTab.setTabSelectListener(this);
        slidingTab.setIndicatorAtBottom(true);

        // included in studentGrid
        studentGrid = (TeacherScrollDisableGridView) findViewById(R.id.student_lists);
        expandLayout = (LinearLayout) findViewById(R.id.expand_layout);
        nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        nothingTitle = (TextView) findViewById(R.id.nothing_layout_title);

        // included in commentText
        useTemplateButton = (Button) findViewById(R.id.use_template);
        commentContent = (EditText) findViewById(R.id.comment_content);
        contentNum = (TextView) findViewById(R.id.content_num);
        // The counter starts at 100 characters remaining.
        contentNum.setText(getString(R.string.teacher_homework_content_num, 100));
        
        singleLayout = (LinearLayout) findViewById(R.id.teacher_set_comment_single);
        studentNameView = (TextView) findViewById(R.id.primary_homework_student_name);
        dividerLine = (View) findViewById(R.id.set_comment_line_1);

        expandLayout.setOnClickListener(this);
        useTemplateButton.setOnClickListener(this);

        adapter = new CommentStudentAdapter(this, CommentStudentAdapter.ADAPTER_TYPE_COMMENT);
        studentGrid.setAdapter(adapter);

        commentContent.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart, editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as passed before the edit; the counter and the limit check below
                // read its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 100 minus that length; for example, 98 characters show 2.
                int number = 100 - temp.length();
                contentNum.setText(getString(R.string.teacher_homework_content_num, number));
                editStart = commentContent.getSelectionStart();
                editEnd = commentContent.getSelectionEnd();
                // When that length exceeds 100, the selection and the one character before it are
                // removed, and the cursor moves back one. For example, with 101 characters and the
                // cursor at 101, index 100 is deleted and the cursor is set to 100.
                if (temp.length() > 100) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    commentContent.setText(s);
                    commentContent.setSelection(tempSelection);
                    ToastUtils.makeText("输入的字符数不能大于100", 0).show();
                }
            }
        });

        // 键盘弹起时隐藏名单区域，收起时恢复
        ResizeRelativeLayout root_layout = (ResizeRelativeLayout) findViewById(R.id.teacher_set_comments_root_layout);
        root_layout.setOnResizeListener(new ResizeRelativeLayout.ResizeLayoutListener() {

            @Override
            public void onSizeChanged(final int w, final int h, int oldw, final int oldh) {
                // A taller layout sends 1, and a shorter or equal one sends 2. Posting through the
                // handler applies the visibility change in a later main-loop pass rather than
                // inside the size callback.
                Message message = commentsHandler.obtainMessage(1);
                message.arg1 = h > oldh ? 1 : 2;
                commentsHandler.sendMessage(message);
            }
        });
    }

    /**
     * Builds the tab labels; their order must match groupedStudents, because a tab's position
     * indexes both.
     */
    private void initScoreOptions() {

        if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {// 小学
            if (isSubjectiveOnly) {
                scoreOptions = subjectiveOptions;
            } else {
                scoreOptions = fullOptions;
            }
        } else {// 中学

            // Non-primary labels are All, one per reward interval, then not done. So n intervals
            // give n + 2 labels, matching the n + 2 groups built from check results.
            scoreOptions = new String[rewardIntervals.size() + 2];
            scoreOptions[0] = "全部";
            for (int k = 0; k < rewardIntervals.size(); k++) {

                // A band comment from the server replaces the percent range in the label.
                if (!StringUtils.isEmpty(rewardIntervals.get(k).getComment())) {
                    scoreOptions[k + 1] = "正确率\n" + rewardIntervals.get(k).getComment();
                } else {
                    scoreOptions[k + 1] = "正确率\n" + rewardIntervals.get(k).getGte() + "%-" + rewardIntervals.get(k).getLte() + "%";
                    // A band starting at 0 is shown as below lte + 1. For example, gte 0 and lte
                    // 59 give "< 60%", while gte 60 and lte 100 give "60%-100%".
                    if (rewardIntervals.get(k).getGte() == 0) {
                        scoreOptions[k + 1] = "正确率\n" + "< " + (rewardIntervals.get(k).getLte() + 1) + "%";
                    }
                }

            }
            scoreOptions[rewardIntervals.size() + 1] = "未做";
        }
    }

    /**
     * Shows one tab per scoreOptions label and marks the options as built, so later loads skip
     * this. The listener set here replaces the activity itself as the tab listener and repeats its
     * logic.
     */
    private void setupSlidingTab() {
        slidingTab.reset();
        optionsInitialized = true;
        slidingTab.setTabsReadyListener(new TeacherSlidingTabView.TabsReadyListener() {

            @Override
            public void onTabsReady(ViewGroup tabContainer, int selected) {
                // One TextView is added per label in array order, so tab position i selects
                // groupedStudents.get(i).
                for (String option : scoreOptions) {
                    TextView tab = new TextView(TeacherSetCommentsActivity.this);
                    tab.setText(option);
                    tabContainer.addView(tab);
                }
            }
        });

        slidingTab.setTabSelectListener(new TeacherSlidingTabView.TabSelectListener() {

            @Override
            public void onTabSelected(View v, int selectItem) {
                if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
                    StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_write_comments_score_click", primarySubject, homeworkType);
                }
                // A different tab resets to the collapsed view. Tapping the same tab again
                // alternates between full and collapsed, because refreshList itself flips
                // collapsed.
                if (selectedIndex != selectItem) {
                    selectedIndex = selectItem;
                    expanded = false;
                    collapsed = true;// 恢复最初状态
                    refreshList();
                } else {
                    if (expanded) {
                        refreshList();// 设置为收起状态
                        expanded = false;
                    } else {
                        refreshList();// 恢复之前的状态
                        expanded = true;
                    }
                }
            }
        });
    }

    /**
     * Fills displayedStudents from the selected group and hands it to the adapter. groupedStudents
     * must hold an entry at selectedIndex. Each call flips collapsed, so taps on the expand row
     * and repeated tab taps alternate the view.
     */
    private void refreshList() {

        displayedStudents.clear();
        List<StudentInfo> tempList = new ArrayList<StudentInfo>();
        tempList = groupedStudents.get(selectedIndex);
        // An empty group shows the empty-state text; the branches below then keep the expand row
        // hidden, since the group is not over 15.
        if (tempList == null || tempList.size() == 0) {
            nothingLayout.setVisibility(View.VISIBLE);
            nothingTitle.setText(R.string.teacher_homework_noting_state_text);
            expandLayout.setVisibility(View.GONE);
        } else {
            nothingLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.VISIBLE);
        }
        // In the collapsed view, a group of more than 15 shows its first 15 with a show-all row.
        // For example, 40 students show 15, and the next call shows all 40 with a collapse row. A
        // group of 15 or fewer is shown in full with no row.
        if (collapsed) {

            if (tempList.size() > PAGE_SIZE / 2) {
                for (int i = 0; i < PAGE_SIZE / 2; i++) {
                    displayedStudents.add(tempList.get(i));
                }
                expandLayout.setVisibility(View.VISIBLE);
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_down);
                showAllTitle.setText("显示全部名单");
            } else {
                displayedStudents.addAll(tempList);
                expandLayout.setVisibility(View.GONE);
            }
            collapsed = false;
        } else {
            if (tempList.size() > PAGE_SIZE / 2) {
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_up);
                showAllTitle.setText("点击收起名单");
                expandLayout.setVisibility(View.VISIBLE);
            } else {
                expandLayout.setVisibility(View.GONE);
            }
            // The full view always shows the whole group; the collapse row appears only when there
            // are more than 15.
            displayedStudents.addAll(tempList);
            collapsed = true;

        }

        // The same displayedStudents list is passed each time; it is cleared and refilled at the
        // start of every call.
        adapter.setStudentList(displayedStudents);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // OnClickListener
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Tapping the expand row toggles the list through refreshList's own flip, without touching
        // the expanded flag used for repeated tab taps.
        if (id == R.id.expand_layout) {
            refreshList();
        } else if (id == R.id.use_template) {
            if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
                StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_write_comments_mould_click", primarySubject, homeworkType);
            }
            Intent intent = new Intent(this, TeacherTemplateActivity.class);
            // commentTemplates is null for non-primary stages; the template screen then shows an
            // empty list.
            intent.putStringArrayListExtra("key_comments_module", commentTemplates);
            // The result comes back in onActivityResult, which does not check the 1000 request
            // code.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked template replaces the whole comment text, which then passes through the text
        // watcher and its 100-character limit.
        if (resultCode == RESULT_OK && data != null) {
            String clickName = data.getStringExtra("clickName");
            commentContent.setText(clickName);
        }

    }

    // RequestCallback
    @Override
    public void onRequestSuccess(BaseResponse httpResponse) {

        // Receives the responses of requestFinishInfoWithSelf and requestCheckResult, the two
        // requests that pass this activity as the callback. Each successful response rebuilds
        // groupedStudents from scratch.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (httpResponse != null) {
            // Cleared before either branch rebuilds it; if the result is not success, or ranks is
            // null, the groups stay empty.
            groupedStudents.clear();
            if (httpResponse instanceof CheckResultByStudentData) {
                TeacherCheckResultByStudentInfo teacherHomeworkStudentInfo = ((CheckResultByStudentData) httpResponse).getCheckResult();

                if (teacherHomeworkStudentInfo.getResult().toLowerCase().equals("success")) {
                    List<TeacherHomeworkStudentInfoItem> ranks = teacherHomeworkStudentInfo.getRanks();
                    if (ranks != null) {

                        // n reward intervals give n + 2 empty groups: All, one per interval, and
                        // not done.
                        for (int i = 0; i < rewardIntervals.size() + 2; i++) {// 初始化分组数为奖励分数段个数加2，即：全部+奖励分数段+未做
                            List<StudentInfo> tempStudentList = new ArrayList<StudentInfo>();
                            groupedStudents.add(i, tempStudentList);
                        }

                        for (TeacherHomeworkStudentInfoItem studentInfoItem : ranks) {
                            StudentInfoItemSimple infoItemSimple = studentInfoItem.getStudent();
                            int score = studentInfoItem.getScore();// 该学生作业分数
                            // A student counts as commented when teacher_comment is non-empty; the
                            // last flag is set when integral is above 0.
                            StudentInfo studentInfo = new StudentInfo(infoItemSimple.getUser_id(), infoItemSimple.getReal_name(),
                                    !studentInfoItem.getTeacher_comment().isEmpty(), studentInfoItem.getIntegral() > 0);
                            groupedStudents.get(0).add(studentInfo);// 分类到全部

                            int rulesSize = rewardIntervals.size();

                            // Each band is checked on its own, inclusive at both ends. A score in
                            // two overlapping bands joins both, and a score in no band joins only
                            // All. For example, with bands 0-59 and 60-100, a score of 75 goes to
                            // group 2.
                            for (int i = 0; i < rulesSize; i++) {// 添加到相应的奖励分数段
                                if (score >= rewardIntervals.get(i).getGte() && score <= rewardIntervals.get(i).getLte()) {
                                    groupedStudents.get(i + 1).add(studentInfo);
                                }
                            }

                            // Status 0 or 3 puts the student in the last group; other statuses add
                            // nothing here.
                            switch (studentInfoItem.getStatus()) {
                                case 0:// 未完成或者未做
                                case 3:// 未完成或者未做
                                    groupedStudents.get(rulesSize + 1).add(studentInfo);
                                    break;
                            }

                        }

                        // Tabs are built only on the first successful grouping; later loads keep
                        // the existing tabs and selectedIndex.
                        if (!optionsInitialized) {
                            initScoreOptions();
                            setupSlidingTab();
                        }

                        // Resets to the collapsed view before redisplaying.
                        collapsed = true;
                        this.refreshList();// 添加进来
                    }
                }

            } else if (httpResponse instanceof HomeworkFinishResponse) {
                PrimaryTeacherHomeworkFinishInfo homeworkFinishInfo = ((HomeworkFinishResponse) httpResponse).getFinishInfo();
                if (homeworkFinishInfo.getResult().toLowerCase().equals("success")) {
                    isSubjectiveOnly = homeworkFinishInfo.isHw_only_subjective();
                    // Seven groups are always created; when only subjective questions exist, only
                    // indices 0 to 2 are filled and given labels.
                    for (int i = 0; i < 7; i++) {// 初始化分组数
                        List<StudentInfo> tempStudentList = new ArrayList<StudentInfo>();
                        groupedStudents.add(i, tempStudentList);
                    }
                    ArrayList<StudentInfo> unFinishList = new ArrayList<StudentInfo>();
                    List<StudentInfo> tempList = new ArrayList<StudentInfo>();
                    // 设置各个分类的数据
                    if (isSubjectiveOnly) {// 全主观题
                        tempList = homeworkFinishInfo.getHw_finished_user();
                        if (tempList != null) {
                            // set stores the server list itself in place of the empty one; a null
                            // list leaves the empty group in place.
                            groupedStudents.set(1, tempList);// 已完成
                        }
                        tempList = homeworkFinishInfo.getHw_unfinished_user();
                        if (tempList != null) {
                            groupedStudents.set(2, tempList);// 未完成
                        }
                        // The All group is finished plus unfinished students.
                        unFinishList.addAll(groupedStudents.get(1));
                        unFinishList.addAll(groupedStudents.get(2));
                    } else {// 有客观题
                        tempList = homeworkFinishInfo.getHw_part1_user();
                        if (tempList != null) {
                            groupedStudents.set(1, tempList);// 90-100
                        }
                        tempList = homeworkFinishInfo.getHw_part2_user();
                        if (tempList != null) {
                            groupedStudents.set(2, tempList);// 80-89
                        }
                        tempList = homeworkFinishInfo.getHw_part3_user();
                        if (tempList != null) {
                            groupedStudents.set(3, tempList);// 60-79
                        }
                        tempList = homeworkFinishInfo.getHw_part4_user();
                        if (tempList != null) {
                            groupedStudents.set(4, tempList);// <60
                        }
                        tempList = homeworkFinishInfo.getHw_finished_user();
                        if (tempList != null) {
                            groupedStudents.set(5, tempList);// 已完成
                        }
                        tempList = homeworkFinishInfo.getHw_unfinished_user();
                        if (tempList != null) {
                            groupedStudents.set(6, tempList);// 未完成
                        }
                        // Here too, All is finished (5) plus unfinished (6); the four score bands
                        // are not merged into it.
                        unFinishList.addAll(groupedStudents.get(5));
                        unFinishList.addAll(groupedStudents.get(6));
                    }
                    // The combined list goes in as group 0 last, replacing the empty list created
                    // above.
                    groupedStudents.set(0, unFinishList);// 全部

                    if (!optionsInitialized) {
                        initScoreOptions();
                        setupSlidingTab();
                    }

                    // The templates come from the same response.
                    commentTemplates = homeworkFinishInfo.getHw_comment_template();// 获取评语模板
                    collapsed = true;
                    this.refreshList();// 添加进来
                }
            }

        }
    }

    // RequestCallback
    @Override
    public void onRequestError(int errorCode, String errorMsg) {

        // Any failed request that used this activity as its callback ends here; the groups are
        // left as they were.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.makeText(errorMsg, 0).show();
    }

    /**
     * Single-mode primary request. Its own callback takes only the templates and, on success, adds
     * the lone student as group 0. On failure no group exists, so submitComments returns at its
     * size check.
     */
    private void requestFinishInfo() {
        loadingDialog.show();
        RequestManager.sendRequest(new HomeworkFinishInfoRequest(homeworkId), new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseResponse httpResponse) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (httpResponse != null) {
                    PrimaryTeacherHomeworkFinishInfo homeworkFinishInfo = ((HomeworkFinishResponse) httpResponse).getFinishInfo();
                    if (homeworkFinishInfo.getResult().toLowerCase().equals("success")) {
                        commentTemplates = homeworkFinishInfo.getHw_comment_template();// 获取评语模板
                        // 装入StudentInfo
                        ArrayList<StudentInfo> tempList = new ArrayList<StudentInfo>();
                        tempList.add(new StudentInfo(studentId, studentName));
                        groupedStudents.add(0, tempList);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.makeText(errorMsg, 0).show();
            }
        });
    }
    
    /**
     * Batch primary request; the response is grouped in onRequestSuccess.
     */
    final void requestFinishInfoWithSelf() {
        loadingDialog.show();
        RequestManager.sendRequest(new HomeworkFinishInfoRequest(homeworkId), this);
    }

    /**
     * Sent only after the reward intervals arrive, because the grouping in onRequestSuccess sizes
     * its groups from rewardIntervals.
     */
    final void requestCheckResult() {
        loadingDialog.show();
        RequestManager.sendRequest(new HomeworkCheckResultRequest(homeworkId), this);
    }

    /**
     * Loads the reward intervals without the loading dialog; in batch mode a success chains
     * requestCheckResult. Errors are ignored, so in that case no check result is requested and the
     * lists stay empty.
     */
    private void requestAwardOptions() {

        RequestManager.sendRequest(new AwardOptionsRequest(), new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseResponse httpResponse) {
                rewardIntervals = ((TeacherHomeworkConfigsResponse) httpResponse).getConfigs().getReward_interval();
                if (commentsFrom == COMMENTS_FROM_BATCH) {
                    requestCheckResult();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Sends the comment text for every student in the selected group, then closes on success; on
     * failure it shows the error message and stays open.
     */
    final void submitComments() {
        // Returns without submitting when the selected group was never loaded.
        if (groupedStudents.size() <= selectedIndex) {
            return;
        }
        // The primary batch statistics event also records the comment text and the selected tab
        // label.
        if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") && commentsFrom == COMMENTS_FROM_BATCH) {// 小学的批量提交数据
            StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_write_comments_confirm_click", primarySubject, commentContent.getText().toString(), scoreOptions[selectedIndex], homeworkId);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The request type follows the stage value: JUNIOR_SCHOOL and PRIMARY_SCHOOL each have
        // their own request, and any other stage sends nothing.
        if (StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {
            RequestManager.sendRequest(new SubmitJuniorCommentsRequest(homeworkId, groupedStudents.get(selectedIndex), commentContent.getText().toString()), new RequestCallback() {

                @Override
                public void onRequestSuccess(BaseResponse httpResponse) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Closing goes through the overridden finish, which posts the event below.
                    finish();
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.makeText(errorMsg, 0).show();
                }
            });

        } else if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {

            RequestManager.sendRequest(new SubmitPrimaryCommentsRequest(homeworkId, groupedStudents.get(selectedIndex), commentContent.getText().toString()),
                    new RequestCallback() {

                        @Override
                        public void onRequestSuccess(BaseResponse httpResponse) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            finish();
                        }

                        @Override
                        public void onRequestError(int errorCode, String errorMsg) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.makeText(errorMsg, 0).show();
                        }
                    });
        }

    }
    
    @Override
    public void finish() {
        // Event 1028 is posted on every finish call, whether from the back button or a successful
        // submit.
        EventCenter.sendEvent(new EventCenter.Event(1028));
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session hooks for the analytics and push SDKs; onPause makes the matching calls.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Returns true as soon as one student in the selected group is marked commented; an empty
     * group gives false. A group must exist at selectedIndex.
     */
    final boolean hasCommentedStudent() {
        for (StudentInfo student : groupedStudents.get(selectedIndex)) {
            if (student.is_commented()) {
                return true;
            }
        }

        return false;
    }

    /**
     * This is the listener registered in initViews; it handles tab picks until setupSlidingTab
     * installs its own listener with the same logic. For example, picking a new tab shows 15 of
     * its students, picking it again shows all of them, and a third pick collapses the list.
     */
    @Override
    public void onTabSelected(View v, int selectItem) {

        if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
            StatisticsTracker.trackEvent("m_wZiG7ZB0", "page_write_comments_score_click", primarySubject, homeworkType);
        }
        if (selectedIndex != selectItem) {
            selectedIndex = selectItem;
            expanded = false;
            collapsed = true;// 恢复最初状态
            refreshList();
        } else {
            if (expanded) {
                refreshList();// 设置为收起状态
                expanded = false;
            } else {
                refreshList();// 恢复之前的状态
                expanded = true;
            }
        }
    }

}
