/*
 * Shows a teacher's view of one homework, choosing the screen from the type field of the forward
 * info passed as JSON in the intent. For most types it fills a single container with a web-view
 * fragment. For "similarQuestion" it instead builds a pager with one page per question and a cart
 * whose counts come from the TeacherDataManager singleton. initData must run before initViews and
 * initHomeworkByType, since both read the parsed forward info and params. Event 1007 updates the
 * cart and sets needRefresh, which makes onResume broadcast event 1025 for the fragment. Event
 * 1029 closes the screen.
 */
package com.sybelio.teacher.primaryschool.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubmitCorrectionRequest;
import com.sybelio.teacher.activity.correcthomework.TeacherSetAwardsActivity;
import com.sybelio.teacher.activity.correcthomework.TeacherSetCommentsActivity;
import com.sybelio.teacher.adapter.PrimaryTeacherHomeworkDetailFragmentPagerAdapter;
import com.sybelio.teacher.bean.PrimaryForwardHomeworkInfo;
import com.sybelio.teacher.bean.PrimarySubmitHomeworkCorrection;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkSimilarQuestionInfo;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.PrimaryCartDetailView;
import com.sybelio.teacher.view.PrimaryTeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab selection does not go through onTabSelected, which is empty: initViews installs a
 * QuestionCorrectCallback, and initSimilarQuestionHeader replaces it for the similar-question
 * type.
 */
public class PrimaryTeacherHomeworkAnalysisActivity extends MyBaseFragmentActivity implements View.OnClickListener,
        EventCenter.EventListener, TeacherCommonHeaderView.HeaderListener, TeacherSlidingTabView.TabSelectListener {

    private TeacherCommonHeaderView mTeacherCommonHeaderView;

    private RelativeLayout mProblemAnalysisWebLayout;

    private RelativeLayout mProblemAnalysisViewPagerLayout;

    private TeacherSlidingTabView mTeacherTabView;

    private ViewPager mHomeworkPager;

    private LinearLayout mProblemScrollLayout;

    private PrimaryTeacherCartView mTeacherCartView;

    private PrimaryCartDetailView mSimilaryCartDetailView;

    /**
     * One entry per similar question, filled only by initSimilarQuestionPager; each entry is its
     * own bean with focus index equal to its page position.
     */
    private List<PrimaryTeacherHomeworkSimilarQuestionInfo> mHomeworkCartInfo;

    private PrimaryTeacherHomeworkDetailFragmentPagerAdapter mHomeworkDetailAdapter;

    /**
     * Parsed from the "key_go_next_page_info" extra in initData; the title, type, URL and params
     * are all read from it later.
     */
    private PrimaryForwardHomeworkInfo mForwardGoPageInfo;

    private PrimaryTeacherHomeworkSimilarQuestionInfo mSimilariyQuestionInfo;

    private TextView mWriteCommentsSingleText;

    private TextView mSetAwardsSingleText;

    private LinearLayout mBottomCheckLayout;

    private TextView mCheckAllButton;

    private TextView mCurrentShowIndex;

    PrimaryTeacherHomeworkAnalysisFragment mTeacherHomeworkAnalysisFragment;

    Dialog mSubmittingSimilarDialog;

    /**
     * Key/value copy of the forward info params, used for homework_id, user_id, user_name and
     * clazz_id lookups; stays null if the conversion throws.
     */
    private JSONObject params;

    /**
     * Question list of the similar-question info; its size sets how many pager pages are built.
     */
    List<String> mLocalPractice;

    /**
     * Focus index of the similar-question info, used as the starting tab and page.
     */
    int buyPosition;
    private String subject;
    private String type;
    /**
     * Once set by event 1007 nothing shown resets it, so every later onResume sends event 1025.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_layout_homework_analysis);
        // Listeners are added before any view exists. They are removed in finish() and again in
        // onDestroy(), which also covers destruction by the system.
        registerEvents();
        // Order matters: initViews sets the title from mForwardGoPageInfo, and initHomeworkByType
        // uses both the views and params.
        initData();
        initViews();
        initHomeworkByType();
    }

    private void initViews() {
        mTeacherCommonHeaderView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_analysis_title);
        mTeacherCommonHeaderView.setHeaderColor(getResources().getColor(R.color.teacher_todo_title_color));
        mTeacherCommonHeaderView.setCenterTitle(mForwardGoPageInfo.getTitle());
        mTeacherCommonHeaderView.setButtonsVisibility(0, View.GONE);
        mTeacherCommonHeaderView.setHeaderListener(this);
        mSubmittingSimilarDialog = DialogUtils.createLoadingDialog(this, "提交数据中");

        mWriteCommentsSingleText = (TextView) findViewById(R.id.primary_teacher_write_comments_single);
        mWriteCommentsSingleText.setOnClickListener(this);
        mSetAwardsSingleText = (TextView) findViewById(R.id.primary_teacher_set_awards_single);
        mSetAwardsSingleText.setOnClickListener(this);
        mCheckAllButton = (TextView) findViewById(R.id.primary_teacher_check_all_homework);
        mCheckAllButton.setOnClickListener(this);
        mBottomCheckLayout = (LinearLayout) findViewById(R.id.primary_teacher_check_homework_bottom);

        mProblemScrollLayout = (LinearLayout) findViewById(R.id.primary_teacher_problem_analysis_scroll_layout);
        mCurrentShowIndex = (TextView) findViewById(R.id.primary_teacher_homework_current_question_name);
        mTeacherTabView = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_homework_info_tab_view);
        mTeacherTabView.setScrollEnabled(false);
        mHomeworkPager = (ViewPager) findViewById(R.id.primary_teacher_homework_analysis_viewpager);
        mTeacherTabView.setViewPager(mHomeworkPager);
        // For the similar-question type this listener is replaced in initSimilarQuestionHeader.
        mTeacherTabView.setTabListener(new QuestionCorrectCallback(this));
        mTeacherCartView = (PrimaryTeacherCartView) findViewById(R.id.teacher_cart_view);
        mSimilaryCartDetailView = (PrimaryCartDetailView) findViewById(R.id.primary_teacher_similary_cart_detail_layout);
        mTeacherCartView.setDetailView(mSimilaryCartDetailView);

        mProblemAnalysisWebLayout = (RelativeLayout) findViewById(R.id.primary_teacher_problem_analysis_webview_layout);
        mProblemAnalysisViewPagerLayout = (RelativeLayout) findViewById(R.id.primary_teacher_problem_analysis_viewpager_layout);
    }

    private void initData() {
        Intent intent = getIntent();
        String forwardInfo = intent.getStringExtra("key_go_next_page_info");
        mForwardGoPageInfo = JsonUtils.getGson().fromJson(forwardInfo, PrimaryForwardHomeworkInfo.class);
        subject = intent.getStringExtra("primary_homework_subject");
        type = intent.getStringExtra("primary_homework_type");
        try {
            // Round-trips the params object through Gson to get an org.json JSONObject that can be
            // read by key; on JSONException params stays null.
            params = new JSONObject(JsonUtils.getGson().toJson(mForwardGoPageInfo.getParams()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initHomeworkByType() {
        // All types except "similarQuestion" show the web layout and the analysis fragment. Only
        // "needcorrect" keeps the bottom bar with the check-all button. Only "studentanswer" shows
        // the comment and award buttons. Unmatched types fall to the last branch, which hides the
        // bottom bar.
        if (StringUtils.isEquals(mForwardGoPageInfo.getType(), "needcorrect")) {
            mProblemAnalysisWebLayout.setVisibility(View.VISIBLE);
            mProblemAnalysisViewPagerLayout.setVisibility(View.GONE);
            mCheckAllButton.setVisibility(View.VISIBLE);
            mTeacherCommonHeaderView.setCenterTitle(getResources().getString(R.string.teacher_correct_homework_text));
            showAnalysisFragment();
        } else if (StringUtils.isEquals(mForwardGoPageInfo.getType(), "clazzreport")) {
            mProblemAnalysisWebLayout.setVisibility(View.VISIBLE);
            mProblemAnalysisViewPagerLayout.setVisibility(View.GONE);
            mBottomCheckLayout.setVisibility(View.GONE);
            // The detail title is formatted with an empty name because a class report is not tied
            // to one student.
            mTeacherCommonHeaderView.setCenterTitle(String.format(getResources()
                    .getString(R.string.teacher_homework_question_detail_text), ""));
            showAnalysisFragment();
        } else if (StringUtils.isEquals(mForwardGoPageInfo.getType(), "studentanswer")) {
            mProblemAnalysisWebLayout.setVisibility(View.VISIBLE);
            mProblemAnalysisViewPagerLayout.setVisibility(View.GONE);
            mSetAwardsSingleText.setVisibility(View.VISIBLE);
            mWriteCommentsSingleText.setVisibility(View.VISIBLE);
            try {
                // If "user_name" is absent, get throws JSONException and the title keeps the
                // forward info title set in initViews; the fragment is still shown because
                // showAnalysisFragment runs after the try.
                String studentName = (String) params.get("user_name");
                mTeacherCommonHeaderView.setCenterTitle(String.format(getResources()
                        .getString(R.string.teacher_homework_question_detail_text), studentName == null ? "" : studentName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showAnalysisFragment();
        } else if (StringUtils.isEquals(mForwardGoPageInfo.getType(), "remindPraise")) {
            mProblemAnalysisWebLayout.setVisibility(View.VISIBLE);
            mProblemAnalysisViewPagerLayout.setVisibility(View.GONE);
            mBottomCheckLayout.setVisibility(View.GONE);
            showAnalysisFragment();
        } else if (StringUtils.isEquals(mForwardGoPageInfo.getType(), "similarQuestion")) {
            mProblemAnalysisWebLayout.setVisibility(View.GONE);
            mProblemAnalysisViewPagerLayout.setVisibility(View.VISIBLE);
            mBottomCheckLayout.setVisibility(View.GONE);
            mProblemScrollLayout.setVisibility(View.VISIBLE);
            String info = JsonUtils.getGson().toJson(mForwardGoPageInfo.getParams());
            // Parses the same params JSON again, this time as the similar-question bean.
            mSimilariyQuestionInfo = JsonUtils.getGson().fromJson(info,
                    PrimaryTeacherHomeworkSimilarQuestionInfo.class);
            buyPosition = mSimilariyQuestionInfo.getFocusIndex();
            mLocalPractice = mSimilariyQuestionInfo.getQuestions();
            mTeacherCartView.setPreviewUrl(mSimilariyQuestionInfo.getPreviewUrl());

            // Holds a single element: the class name of this homework.
            List<String> selectZy = new ArrayList<String>();
            selectZy.add(mSimilariyQuestionInfo.getClazzName());
            TeacherDataManager dataManager = TeacherDataManager.getInstance();
            // The empty string forces string concatenation; for example clazz id 12 and group id 5
            // give "12_5".
            dataManager.setClazzGroupIds(mSimilariyQuestionInfo.getClazzId() + "" + "_" + mSimilariyQuestionInfo.getGroupId());
            dataManager.setClazzId(mSimilariyQuestionInfo.getClazzId() + "");
            dataManager.setClazzNames(selectZy);
            dataManager.setSource("Similar");
            dataManager.setHomeworkId(mSimilariyQuestionInfo.getHomework_id());

            // The header resets the tabs and swaps the tab listener before the pager selects the
            // starting tab.
            initSimilarQuestionHeader();
            initSimilarQuestionPager();
            // Shows the counts already stored in TeacherDataManager; later changes arrive through
            // event 1007.
            updateCartCount();
        } else {
            mProblemAnalysisWebLayout.setVisibility(View.VISIBLE);
            mProblemAnalysisViewPagerLayout.setVisibility(View.GONE);
            mBottomCheckLayout.setVisibility(View.GONE);
            showAnalysisFragment();
        }
    }

    /**
     * Uses replace, so calling this again swaps the fragment in the container instead of stacking
     * a second one; commit is asynchronous, so the fragment is not attached when this method
     * returns.
     */
    private void showAnalysisFragment() {
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        mTeacherHomeworkAnalysisFragment = new PrimaryTeacherHomeworkAnalysisFragment();
        Bundle bundle = new Bundle();
        // The visibility constant itself is passed as the int argument.
        bundle.putInt("key_show_title", View.GONE);
        bundle.putString("key_load_url", mForwardGoPageInfo.getUrl());
        bundle.putSerializable("forwar_info", mForwardGoPageInfo);
        bundle.putString("primary_homework_subject", subject);
        mTeacherHomeworkAnalysisFragment.setArguments(bundle);
        mFt.replace(R.id.primary_teacher_homework_analysis_view, mTeacherHomeworkAnalysisFragment);
        mFt.commit();
    }

    @Override
    public void onHeaderClick(final int callbackType) {
        // Every header callback type closes the screen.
        PrimaryTeacherHomeworkAnalysisActivity.this.finish();
    }

    @Override
    public void onTabSelected(final View view, final int callbackType) {

    }

    @Override
    public void onClick(final View v) {
        // getString throws JSONException when a key is missing, which aborts the whole click after
        // the stack trace. optLong returns 0 for a missing key.
        try {
            switch (v.getId()) {
                case R.id.primary_teacher_write_comments_single:
                    Intent writeCommentsIntent = new Intent(this, TeacherSetCommentsActivity.class);
                    writeCommentsIntent.putExtra("key_comments_from", 1);
                    writeCommentsIntent.putExtra("key_homework_id", params.getString("homework_id"));
                    writeCommentsIntent.putExtra("key_student_id", params.optLong("user_id"));
                    writeCommentsIntent.putExtra("key_student_name", params.getString("user_name"));
                    writeCommentsIntent.putExtra("primary_homework_subject", subject);
                    startActivity(writeCommentsIntent);
                    break;
                case R.id.primary_teacher_set_awards_single:
                    Intent setAwardsIntent = new Intent(this, TeacherSetAwardsActivity.class);
                    setAwardsIntent.putExtra("key_homework_id", params.getString("homework_id"));
                    // The class id goes out as a string, "0" when clazz_id is absent.
                    setAwardsIntent.putExtra("key_clazz_id", params.optLong("clazz_id") + "");
                    setAwardsIntent.putExtra("key_student_id", params.optLong("user_id"));
                    setAwardsIntent.putExtra("key_student_name", params.getString("user_name"));
                    setAwardsIntent.putExtra("key_comments_from", 1);
                    setAwardsIntent.putExtra("primary_homework_subject", subject);
                    startActivity(setAwardsIntent);
                    break;
                case R.id.primary_teacher_check_all_homework:
                    // The analytics call reads homework_id first, so a missing id skips the batch
                    // submission too.
                    StatisticsTracker.onEvent("m_wZiG7ZB0",
                            "page_correct_akeycorrect_click",
                            subject,
                            type,
                            params.getString("homework_id"));
                    submitBatchCorrection();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitBatchCorrection() {
        // Skips show() if the loading dialog is already visible, so a repeated tap does not show
        // it twice. Each tap still sends a new request.
        if (!mSubmittingSimilarDialog.isShowing()) {
            mSubmittingSimilarDialog.show();
        }
        PrimarySubmitHomeworkCorrection info = new PrimarySubmitHomeworkCorrection();

        try {
            info.setHomeworkId(params.getString("homework_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries only the homework id and the batch flag; BatchCorrectCallback
        // receives the result.
        info.setIsBatch(true);
        SubmitCorrectionRequest request = new SubmitCorrectionRequest(JsonUtils.getGson().toJson(info).toString());
        RequestManager.sendRequest(request, new BatchCorrectCallback(this));
    }

    @Override
    public void finish() {
        unregisterEvents();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    private void registerEvents() {
        /**
         * 更新购物车数量
         */
        EventCenter.registerListener(1007, this);
        // Event 1029 closes this screen from elsewhere.
        EventCenter.registerListener(1029, this);
    }

    private void unregisterEvents() {
        EventCenter.unregisterListener(1007,
                this);
        EventCenter.unregisterListener(1029, this);
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
        switch (event.type) {
            case 1007:
                // Event 1007 refreshes the cart and marks that the correction page must reload
                // when this screen resumes.
                updateCartCount();
                needRefresh = true;
                break;
            case 1029:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);
        JPushInterface.onResume(this);
        // Sends event 1025 with null data; the fragment's handler forwards that null to
        // refreshByType.
        if (needRefresh) {
            // 通知批改页面刷新
            EventCenter.sendEvent(new EventCenter.Event(1025, null));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }

    /**
     * 初始化相似题分页
     */
    private void initSimilarQuestionPager() {
        // Each page gets a separately parsed bean, so setting the focus index on one does not
        // change the others; with three questions the beans get indices 0, 1 and 2.
        mHomeworkCartInfo = new ArrayList<PrimaryTeacherHomeworkSimilarQuestionInfo>();
        String questionsJson = JsonUtils.getGson().toJson(mForwardGoPageInfo.getParams());
        int questionsLength = mLocalPractice.size();
        for (int i = 0; i < questionsLength; i++) {
            PrimaryTeacherHomeworkSimilarQuestionInfo questionsInfo = JsonUtils
                    .getGson().fromJson(questionsJson,
                            PrimaryTeacherHomeworkSimilarQuestionInfo.class);
            questionsInfo.setFocusIndex(i);
            mHomeworkCartInfo.add(questionsInfo);
        }
        mHomeworkDetailAdapter = new PrimaryTeacherHomeworkDetailFragmentPagerAdapter(
                getSupportFragmentManager(), mHomeworkCartInfo);
        mHomeworkDetailAdapter.setUrl(mForwardGoPageInfo.getUrl());
        mHomeworkDetailAdapter.setForwardInfo(mForwardGoPageInfo);
        mHomeworkDetailAdapter.setSubject(subject);
        mHomeworkPager.setAdapter(mHomeworkDetailAdapter);
        mHomeworkDetailAdapter.notifyDataSetChanged();
        // Keeps two pages on each side of the current one alive.
        mHomeworkPager.setOffscreenPageLimit(2);
        // The tab strip and the pager are both moved to the same starting index.
        mTeacherTabView.setCurrentTab(buyPosition);
        mHomeworkPager.setCurrentItem(buyPosition);
    }

    private void initSimilarQuestionHeader() {
        mCurrentShowIndex.setText(mSimilariyQuestionInfo.getTypeName());
        mTeacherTabView.resetTabs();
        mTeacherTabView.setTabListener(new SimilarTabSelectListener(this));
    }

    private void updateCartCount() {
        // Both values come from the TeacherDataManager singleton, which initHomeworkByType also
        // fills for the similar-question type.
        int bookNum = TeacherDataManager.getInstance().getBookNum();
        int totalTime = TeacherDataManager.getInstance().getTotalTime();
        mTeacherCartView.updateCartInfo(bookNum, totalTime);
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish so the event listeners are removed, instead of the
        // default back handling.
        finish();
    }
}
