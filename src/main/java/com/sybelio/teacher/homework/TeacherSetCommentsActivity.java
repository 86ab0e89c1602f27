/*
 * Writes one comment for a homework and sends it for every student in the selected group. It works
 * either for a single student (commentsFrom 1) or for a tabbed class view (commentsFrom 2).
 * onCreate binds the views, reads the intent and starts a load. Responses reach onSuccess, which
 * rebuilds the student lists, builds the tab titles once and shows the current tab through
 * refreshStudentList. Primary and infant stages group students by the lists in the homework finish
 * response; other stages group them by rewardIntervals. submitComments sends the current tab's
 * list with the input text, and event 1035 triggers a reload.
 */
package com.sybelio.teacher.homework;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.sybelio.teacher.api.CheckResultByStudentData;
import com.sybelio.teacher.api.EmptyParamRequest;
import com.sybelio.teacher.api.HomeworkCommentRequest;
import com.sybelio.teacher.api.HomeworkDetailRequest;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.HomeworkRequest;
import com.sybelio.teacher.api.JuniorHomeworkCommentRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.adapter.StudentAwardAdapter;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.bean.RewardInterval;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherCheckResultByStudentInfo;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.ResizeRelativeLayout;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业评语
 */
public class TeacherSetCommentsActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback, TeacherSlidingTabView.TabClickListener {

    /**
     * FROM_SINGLE and FROM_DEFAULT share the value 1, so an intent without key_comments_from opens
     * the single-student layout; a value other than 1 or 2 loads nothing.
     */
    private static final int FROM_SINGLE = 1;
    private static final int FROM_PRIMARY = 2;
    private static final int FROM_DEFAULT = 1;
    private static final int LARGE_SIZE = 30;
    private static final int COLLAPSED_COUNT = 9;

    /**
     * Index-aligned with studentLists in primary score mode: 0 is all students, 1 to 5 the score
     * groups, 6 finished, 7 unfinished.
     */
    private final String[] scoreTabTitles = {"全部", "平均分\n100", "平均分\n90-99", "平均分\n80-89", "平均分\n60-79", "平均分\n＜60", "已完成", "未完成"};
    /**
     * Used when the homework has only subjective questions; indexes match list 0 (all), 1
     * (finished) and 2 (unfinished).
     */
    private final String[] statusTabTitles = {"全部", "已完成", "未完成"};
    String[] tabTitles;
    /**
     * One list per tab, indexed like tabTitles; a group with no data stays an empty list, so the
     * empty layout shows instead of get failing.
     */
    List<List<StudentInfo>> studentLists = new ArrayList<>();
    /**
     * The students handed to the adapter: either the first COLLAPSED_COUNT of the current tab's
     * list or all of it.
     */
    List<StudentInfo> visibleStudents = new ArrayList<>();
    ArrayList<RewardInterval> rewardIntervals = new ArrayList<>();
    ArrayList<TeacherCommentItem> commentTemplates;

    // long
    long studentId;

    // int
    int commentsFrom;
    /**
     * Index into both tabTitles and studentLists; it also selects which students submitComments
     * sends and hasCommentedStudent checks.
     */
    int currentTab;

    // String
    private String homeworkId;
    String studentName;
    private String schoolStage;
    private String homeworkType;
    private String subject;
    private String commentsSource;

    // boolean
    private boolean onlySubjective;
    private boolean tabsInitialized;
    /**
     * Flips on each repeated click of the already selected tab; switching to a different tab
     * resets it to false.
     */
    boolean toggled;
    /**
     * True means the next refreshStudentList call renders the shortened list; refreshStudentList
     * inverts it after each render, which makes the expand row and repeated tab clicks alternate.
     */
    boolean collapsed = true;

    // Views
    Dialog loadingDialog;
    TeacherCommonHeaderView headerView;
    private TextView showAllTitle;
    private ImageView showAllArrow;
    TeacherSlidingTabView slidingTab;
    TeacherScrollDisableGridView studentGrid;
    LinearLayout expandLayout;
    LinearLayout emptyLayout;
    TextView emptyTitle;
    Button useTemplateButton;
    EditText commentInput;
    TextView contentNum;
    private LinearLayout singleLayout;
    private TextView studentNameView;
    private View dividerLine;
    StudentAwardAdapter adapter;
    CommentsHandler handler = new CommentsHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_layout_set_comments);
        // initViews must run before loadIntentData, because loadIntentData sets visibility on the
        // views looked up there and may show loadingDialog.
        initViews();
        loadIntentData();
        // The 1035 registration lasts until finish or onDestroy removes it.
        registerEvents();
    }

    private void loadIntentData() {
        Intent data = getIntent();
        homeworkId = data.getStringExtra("key_homework_id");
        // The stage comes from the cached teacher profile, not the intent, and decides every later
        // branch between PRIMARY_SCHOOL/INFANT and other stages.
        schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        commentsFrom = data.getIntExtra("key_comments_from", FROM_DEFAULT);
        studentId = data.getLongExtra("key_student_id", 0);
        studentName = data.getStringExtra("key_student_name");
        homeworkType = data.getStringExtra("key_homeowrk_type");
        subject = data.getStringExtra("primary_homework_subject");
        commentsSource = data.getStringExtra("set_comments_from");
        // 填充列表
        for (int i = 0; i < 8; i++) {
            studentLists.add(i, new ArrayList<StudentInfo>());
        }
        if (commentsFrom == FROM_SINGLE) {
            singleLayout.setVisibility(View.VISIBLE);
            slidingTab.setVisibility(View.GONE);
            studentNameView.setText(studentName);
            studentGrid.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
            loadSingleStudent();
        } else if (commentsFrom == FROM_PRIMARY) {
            singleLayout.setVisibility(View.GONE);
            slidingTab.setVisibility(View.VISIBLE);
            loadPrimaryData();
        }
    }

    private void initViews() {
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "加载数据中");
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_comment_title);
        // Header clicks go to CommentsHeaderClickListener, which is given this activity; the right
        // confirm button starts disabled.
        headerView.setClickListener(new CommentsHeaderClickListener(this));
        headerView.setRightText(getResources().getString(R.string.teacher_ok_btn_text));
        headerView.setTitle("评语");
        headerView.setRightEnabled(false);
        showAllTitle = (TextView) findViewById(R.id.show_all_title);
        showAllArrow = (ImageView) findViewById(R.id.show_all_arrow);
        slidingTab = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_set_comments_sliding_tab);
        slidingTab.setTabClickListener(this);
        slidingTab.setManualMode(true);
        studentGrid = (TeacherScrollDisableGridView) findViewById(R.id.student_lists);
        expandLayout = (LinearLayout) findViewById(R.id.expand_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        emptyTitle = (TextView) findViewById(R.id.nothing_layout_title);
        useTemplateButton = (Button) findViewById(R.id.use_template);
        commentInput = (EditText) findViewById(R.id.comment_content);
        contentNum = (TextView) findViewById(R.id.content_num);
        // The character counter starts formatted with 0 and 100.
        contentNum.setText(getString(R.string.teacher_homework_content_num, Integer.valueOf(0), Integer.valueOf(100)));
        singleLayout = (LinearLayout) findViewById(R.id.teacher_set_comment_single);
        studentNameView = (TextView) findViewById(R.id.primary_homework_student_name);
        dividerLine = findViewById(R.id.set_comment_line_1);
        expandLayout.setOnClickListener(this);
        useTemplateButton.setOnClickListener(this);
        adapter = new StudentAwardAdapter(this, StudentAwardAdapter.MODE_COMMENT);
        studentGrid.setAdapter(adapter);
        commentInput.addTextChangedListener(new CommentsTextWatcher(this));
        ((ResizeRelativeLayout) findViewById(R.id.teacher_set_comments_root_layout)).setSizeChangeListener(new CommentsResizeListener(this));
    }

    /**
     * 刷新作业
     */
    private void refreshData() {
        // Called for event 1035; reruns the same load path that onCreate used for the current
        // mode.
        if (commentsFrom == FROM_SINGLE) {
            loadSingleStudent();
        } else if (commentsFrom == FROM_PRIMARY) {
            loadPrimaryData();
        }
    }

    /**
     * 加载作业
     */
    private void loadSingleStudent() {
        // Primary and infant stages fetch the homework through requestHomeworkInfo. Other stages
        // request the config via requestStudentRanks and build the single-student group locally.
        if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") || StringUtils.equals(schoolStage, "INFANT")) {
            // 请求小学HomeWork接口
            requestHomeworkInfo();
        } else {
            requestStudentRanks();
            // 取单个学生的结果
            ArrayList<StudentInfo> mList = new ArrayList<>();
            mList.add(new StudentInfo(studentId, studentName));
            // add(0, …) inserts in front of the eight placeholders, so tab 0, the one
            // submitComments uses, holds just this student, and the list count becomes nine.
            studentLists.add(0, mList);
        }
    }

    /**
     * 加载作业
     */
    private void loadPrimaryData() {
        if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") || StringUtils.equals(schoolStage, "INFANT")) {
            requestCorrectInfo();
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_write_comments_load", subject, homeworkType, homeworkId);
        } else {
            requestStudentRanks();
        }
    }

    /**
     * 生成页卡标题
     */
    private void buildTabTitles() {
        // For non-primary stages there is one slot per interval, plus 全部 first and 未完成 last. For
        // example, intervals 90–100 and 0–59 with no comment give 全部, 正确率\n90%-100%, 正确率\n< 60%,
        // 未完成. A non-empty interval comment replaces the range text.
        if (!StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") && !StringUtils.equals(schoolStage, "INFANT")) {
            // 中学模式，由得分区间决定
            tabTitles = new String[rewardIntervals.size() + 2];
            tabTitles[0] = "全部";
            int i = 0;
            for (i = 0; i < rewardIntervals.size(); i++) {
                if (StringUtils.isEmpty(rewardIntervals.get(i).getComment())) {
                    tabTitles[i + 1] = "正确率\n" + rewardIntervals.get(i).getGte() + "%-" + rewardIntervals.get(i).getLte() + "%";
                    // 下限为0时，显示小于上限的描述
                    if (rewardIntervals.get(i).getGte() == 0) {
                        tabTitles[i + 1] = "正确率\n< " + (rewardIntervals.get(i).getLte() + 1) + "%";
                    }
                } else {
                    tabTitles[i + 1] = "正确率\n" + rewardIntervals.get(i).getComment();
                }
            }
            // After the loop, i equals rewardIntervals.size(), so this fills the last slot,
            // matching the unfinished index size + 1 used in onSuccess.
            tabTitles[i + 1] = "未完成";
        } else {
            // 小学模式
            if (onlySubjective) {
                // 主观题, 显示3页
                tabTitles = statusTabTitles;
            } else {
                // 有客观题, 显示8页
                tabTitles = scoreTabTitles;
            }
        }
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Tabs are cleared and then built through CommentsTabAdapter once the view reports it is
        // ready; tabsInitialized keeps later responses from rebuilding them.
        slidingTab.clearTabs();
        tabsInitialized = true;
        slidingTab.setTabsReadyListener(new CommentsTabAdapter(this));
    }

    /**
     * 刷新列表
     */
    private void refreshStudentList() {
        // Rebuilds visibleStudents from the current tab, then inverts collapsed. With 12 students
        // and collapsed true it shows 9 and 显示全部, and the next call shows all 12 with 点击收起. With 9
        // or fewer students the expand row is hidden either way.
        visibleStudents.clear();
        List<StudentInfo> list = new ArrayList<>();
        list = studentLists.get(currentTab);
        // An empty tab shows the empty layout and hides the expand row.
        if (list == null || list.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setText(R.string.teacher_homework_noting_state_text);
            expandLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.VISIBLE);
        }
        if (collapsed) {
            if (list.size() > COLLAPSED_COUNT) {
                // 原来大于９人
                for (int i = 0; i < COLLAPSED_COUNT; i++) {
                    visibleStudents.add(list.get(i));
                }
                expandLayout.setVisibility(View.VISIBLE);
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_down);
                showAllTitle.setText("显示全部");
            } else {
                visibleStudents.addAll(list);
                expandLayout.setVisibility(View.GONE);
            }
            collapsed = false;
        } else {
            if (list.size() > COLLAPSED_COUNT) {
                showAllArrow.setImageResource(R.drawable.teacher_set_comments_more_btn_up);
                showAllTitle.setText("点击收起");
                expandLayout.setVisibility(View.VISIBLE);
            } else {
                expandLayout.setVisibility(View.GONE);
            }
            visibleStudents.addAll(list);
            collapsed = true;
        }
        // The same visibleStudents instance is cleared, refilled and passed on each call, then the
        // adapter is told to redraw.
        adapter.setStudents(visibleStudents);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The expand row only re-renders; the inverted collapsed flag decides whether the list
        // expands or shrinks.
        if (id == R.id.expand_layout) {
            refreshStudentList();
        } else if (id == R.id.use_template) {
            if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL")) {
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_write_comments_mould_click", new String[]{subject, homeworkType});
            }
            Intent templateIntent = new Intent(this, TeacherTemplateActivity.class);
            // Passes the templates from the last successful homework finish response; the field is
            // null until one has arrived.
            templateIntent.putExtra("key_comments_module", commentTemplates);
            startActivityForResult(templateIntent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a returned clickName string replaces the whole input text.
        if (resultCode == RESULT_OK && data != null) {
            String comment = data.getStringExtra("clickName");
            commentInput.setText(comment);
        }
    }

    /**
     * Handles responses from requests dispatched with this activity as callback; only
     * CheckResultByStudentData and HomeworkFinishResponse are acted on.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        // The dialog is dismissed before the null check, so a null response still clears it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (response == null) {
            return;
        }
        // Every response starts from eight fresh empty lists, discarding earlier grouping and any
        // single-student list inserted by loadSingleStudent.
        studentLists.clear();
        for (int i = 0; i < 8; i++) {
            studentLists.add(i, new ArrayList<StudentInfo>());
        }
        if (response instanceof CheckResultByStudentData) {
            TeacherCheckResultByStudentInfo resultInfo = ((CheckResultByStudentData) response).getCheckResult();
            // The result string is compared to success ignoring case; any other result leaves the
            // lists empty and the screen unchanged.
            if (resultInfo.getResult().toLowerCase().equals("success")) {
                List<TeacherHomeworkStudentInfoItem> itemList = resultInfo.getRanks();
                if (itemList != null) {
                    for (TeacherHomeworkStudentInfoItem homeworkStudentInfoItem : itemList) {
                        StudentInfoItemSimple simple = homeworkStudentInfoItem.getStudent();
                        int integral = homeworkStudentInfoItem.getScore();
                        // The comment flag is true when teacher_comment is non-empty, and the last
                        // flag when integral is above zero; the grouping below uses the score
                        // instead.
                        StudentInfo info = new StudentInfo(simple.getUser_id(), simple.getReal_name(), !(homeworkStudentInfoItem.getTeacher_comment().isEmpty()), homeworkStudentInfoItem.getIntegral() > 0);
                        // 加入全部列表
                        studentLists.get(0).add(info);
                        // Tabs 1 to size hold the interval groups and size + 1 the unfinished
                        // group, the layout buildTabTitles produces. With eight lists created
                        // above, size + 1 must stay below 8.
                        int size = rewardIntervals.size();
                        // Statuses 0 and 3 count as unfinished and 5 as scored; any other status
                        // leaves the student only in 全部.
                        switch (homeworkStudentInfoItem.getStatus()) {
                            case 0:
                            case 3:
                                // 加入未完成列表
                                studentLists.get(size + 1).add(info);
                                break;
                            case 5:
                                // 被评分的情况分组
                                for (int i = 0; i < size; i++) {
                                    // Both bounds are inclusive, and every matching interval gets
                                    // the student. A score of 90 with intervals 80–90 and 90–100
                                    // lands in both; a score inside no interval stays only in 全部.
                                    if (integral >= rewardIntervals.get(i).getGte() && integral <= rewardIntervals.get(i).getLte()) {
                                        studentLists.get(i + 1).add(info);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Titles are built only on the first handled response, so rewardIntervals must
                    // already be filled by then.
                    if (!tabsInitialized) {
                        buildTabTitles();
                        initTabs();
                    }
                    // Reset so the new data first renders collapsed.
                    collapsed = true;
                    refreshStudentList();
                }
            }
        } else if (response instanceof HomeworkFinishResponse) {
            PrimaryTeacherHomeworkFinishInfo homeworkFinishInfo = ((HomeworkFinishResponse) response).getFinishInfo();
            if (homeworkFinishInfo.getResult().toLowerCase().equals("success")) {
                // This flag also picks the three- or eight-title set in buildTabTitles, so it is
                // read before the tabs are built.
                onlySubjective = homeworkFinishInfo.isHw_only_subjective();
                List<StudentInfo> allStudents = new ArrayList<>();
                List<StudentInfo> unfinished = new ArrayList<>();
                if (onlySubjective) {
                    // 主观题布局
                    // 已完成
                    if (homeworkFinishInfo.getHw_finished_user() != null) {
                        // A server list replaces its placeholder only when non-null; a missing
                        // group keeps its empty list.
                        studentLists.set(1, homeworkFinishInfo.getHw_finished_user());
                    }
                    // 未完成
                    if (homeworkFinishInfo.getHw_unfinished_user() != null) {
                        studentLists.set(2, homeworkFinishInfo.getHw_unfinished_user());
                    }
                    // 全部 lists finished students first, then unfinished ones.
                    allStudents.addAll(studentLists.get(1));
                    allStudents.addAll(studentLists.get(2));
                } else {
                    // 客观题布局
                    // 全对
                    if (homeworkFinishInfo.getHw_part0_user() != null) {
                        studentLists.set(1, homeworkFinishInfo.getHw_part0_user());
                    }
                    // 正确率90%-99%
                    if (homeworkFinishInfo.getHw_part1_user() != null) {
                        studentLists.set(2, homeworkFinishInfo.getHw_part1_user());
                    }
                    // 正确率80%-89%
                    if (homeworkFinishInfo.getHw_part2_user() != null) {
                        studentLists.set(3, homeworkFinishInfo.getHw_part2_user());
                    }
                    // 正确率60%-79%
                    if (homeworkFinishInfo.getHw_part3_user() != null) {
                        studentLists.set(4, homeworkFinishInfo.getHw_part3_user());
                    }
                    // 正确率＜60%
                    if (homeworkFinishInfo.getHw_part4_user() != null) {
                        studentLists.set(5, homeworkFinishInfo.getHw_part4_user());
                    }
                    // 已完成
                    if (homeworkFinishInfo.getHw_finished_user() != null) {
                        studentLists.set(6, homeworkFinishInfo.getHw_finished_user());
                    }
                    // 未完成
                    if (homeworkFinishInfo.getHw_unfinished_user() != null) {
                        studentLists.set(7, homeworkFinishInfo.getHw_unfinished_user());
                    }
                    // 全部 is built from groups 6 and 7 only, not from the score groups 1 to 5.
                    allStudents.addAll(studentLists.get(6));
                    allStudents.addAll(studentLists.get(7));
                }
                //全部
                studentLists.set(0, allStudents);
                if (!tabsInitialized) {
                    buildTabTitles();
                    initTabs();
                }
                // Stored for the template button and replaced on every successful finish response.
                commentTemplates = homeworkFinishInfo.getHw_comment_template();
                collapsed = true;
                refreshStudentList();
            }
        }
    }

    @Override
    public void onError(int errorStatus, String errorMsg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        CustomToast.showToast(errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same HomeworkRequest as requestCorrectInfo, but the response goes to CommentsSubmitCallback
     * instead of this activity's onSuccess.
     */
    private void requestHomeworkInfo() {
        loadingDialog.show();
        TeacherApiDispatcher.dispatch(new HomeworkRequest(homeworkId), new CommentsSubmitCallback(this));
    }

    final void requestCorrectInfo() {
        loadingDialog.show();
        TeacherApiDispatcher.dispatch(new HomeworkRequest(homeworkId), this);
    }

    final void requestCommentInfo() {
        loadingDialog.show();
        // The response goes to onSuccess, which handles only the two response types it checks.
        TeacherApiDispatcher.dispatch(new HomeworkDetailRequest(homeworkId), this);
    }

    private void requestStudentRanks() {
        // The response goes to CommentsConfigCallback, not onSuccess.
        TeacherApiDispatcher.dispatch(new EmptyParamRequest(), new CommentsConfigCallback(this));
    }

    /**
     * 提交评语
     */
    final void submitComments() {
        // Primary stage logs up to two stats events. Then the whole list of the current tab, not
        // only the rows shown when collapsed, is sent with the input text.
        if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") && !StringUtils.isEmpty(commentsSource)) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "question_detail_correct_page_comment_confirm_click", new String[]{commentsSource});
        }
        if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") && commentsFrom == FROM_PRIMARY) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_write_comments_confirm_click", subject, commentInput.getText().toString(), tabTitles[currentTab], homeworkId);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Junior and primary/infant stages use different request and callback classes; no request
        // is dispatched for any other stage value.
        if (StringUtils.equals(schoolStage, "JUNIOR_SCHOOL")) {
            // 中学
            TeacherApiDispatcher.dispatch(new JuniorHomeworkCommentRequest(homeworkId, studentLists.get(currentTab), commentInput.getText().toString()), new CommentsSaveCallback(this));
        } else if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") || StringUtils.equals(schoolStage, "INFANT")) {
            // 小学
            TeacherApiDispatcher.dispatch(new HomeworkCommentRequest(homeworkId, studentLists.get(currentTab), commentInput.getText().toString()), new CommentsSaveStatsCallback(this));
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden, event 1028 is posted and 1035 is unregistered before the
        // activity closes. Listener removal also happens in onDestroy.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        EventCenter.dispatch(new EventCenter.Event(1028));
        unregisterEvents();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * 当前评语页卡已评语
     */
    final boolean hasCommentedStudent() {
        // Stops at the first student in the current tab marked commented; an empty tab returns
        // false.
        boolean hasCommentedStudent = false;
        for (StudentInfo mStudent : studentLists.get(currentTab)) {
            if (mStudent.is_commented()) {
                hasCommentedStudent = true;
                break;
            }
        }
        return hasCommentedStudent;
    }

    /**
     * Selecting a new tab resets collapsed, so that tab opens shortened. Clicking the selected tab
     * again re-renders it; because refreshStudentList inverts collapsed each time, repeated clicks
     * alternate between the first nine and the full list, and toggled mirrors that alternation.
     */
    @Override
    public void onTabClick(View view, int index) {
        if (StringUtils.equals(schoolStage, "PRIMARY_SCHOOL") || StringUtils.equals(schoolStage, "INFANT")) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_write_comments_score_click", new String[]{subject, homeworkType});
        }
        if (currentTab != index) {
            currentTab = index;
            toggled = false;
            collapsed = true;
            refreshStudentList();
        } else {
            if (toggled) {
                refreshStudentList();
                toggled = false;
            } else {
                refreshStudentList();
                toggled = true;
            }
        }
    }

    private void registerEvents() {
        // Listens for 1035, which the template screen posts from finish when its dataChanged flag
        // is set.
        EventCenter.register(1035, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1035, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1035:
                refreshData();
                break;

            default:
                break;
        }
    }

    /**
     * Handles what 1 only: arg1 1 restores the student area for the current mode, and any other
     * arg1 hides it.
     */
    class CommentsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.arg1 == 1) {
                        if (commentsFrom == FROM_SINGLE) {
                            singleLayout.setVisibility(View.VISIBLE);
                        } else if (commentsFrom == FROM_PRIMARY) {
                            studentGrid.setVisibility(View.VISIBLE);
                            slidingTab.setVisibility(View.VISIBLE);
                            // The size check guards currentTab; if there is no list at that index,
                            // the empty layout is shown.
                            if (studentLists.size() > currentTab && studentLists.get(currentTab).size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            // Here the expand row stays visible only for 15 or more students, a
                            // threshold separate from COLLAPSED_COUNT; a missing tab also leaves
                            // it visible.
                            if (studentLists.size() > currentTab && studentLists.get(currentTab).size() < 15) {
                                expandLayout.setVisibility(View.GONE);
                            } else {
                                expandLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (commentsFrom == FROM_SINGLE) {
                            singleLayout.setVisibility(View.GONE);
                        } else if (commentsFrom == FROM_PRIMARY) {
                            studentGrid.setVisibility(View.GONE);
                            slidingTab.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            expandLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
