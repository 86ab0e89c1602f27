/*
 * Shows a teacher the result report for one homework. The report has two tabs, student completion
 * and question accuracy, which are hosted as fragments inside a scroll view, plus a deadline row
 * and bottom buttons whose set depends on the launching intent. The presenter from
 * createDetailPresenter receives the homework info and loads the check state. It then calls back
 * through the CheckView methods here to toggle buttons, the deadline text, the corrections area
 * and a loading dialog. Clicks log a statistic and are forwarded to that presenter, and scrolling
 * pins the completion tab's student list header in a separate container.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.TeacherSetCommentsActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSelectStudentActivity;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.CheckContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.presenter.HomeworkDetailPresenter;
import com.sybelio.teacher.homework.normal.check.primary.detail.ui.PrimaryTeacherHomeworkAnaFragment;
import com.sybelio.teacher.homework.normal.check.primary.detail.ui.PrimaryTeacherHomeworkInfoFragment;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.SmoothScrollView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

/**
 * 学生作业结果报告
 */
public class PrimaryTeacherHomeworkResultDetailActivity extends MVPActivity implements View.OnClickListener,
        CheckContract.CheckView, SmoothScrollView.ScrollListener,
        TeacherCommonHeaderView.HeaderClickListener {

    /**
     * 科目
     */
    public static String subject = "";

    /**
     * Holds the latest exit confirmation built in showExitDialog; each call that needs
     * confirmation replaces it.
     */
    Dialog dialog;
    /**
     * 学生完成情况
     */
    private PrimaryTeacherHomeworkInfoFragment infoFragment;

    /**
     * 题目正确率
     */
    private Fragment analysisFragment;

    /**
     * 当前选中的 fragment
     */
    private Fragment currentFragment;

    /**
     * 判断是否需要分享
     */
    private boolean needShare;

    /**
     * 分享的 url
     */
    private String shareUrl;

    /**
     * 提交评语
     */
    private TextView writeCommentsView;

    /**
     * 检查作业
     */
    private TextView checkHomeworkView;

    /**
     * 分享报告
     */
    private TextView shareReportView;

    /**
     * 底部功能区域类型
     */
    private int bottomFunction;

    /**
     * 截止时间提示语
     */
    private TextView deadlineTitleView;

    /**
     * 截止时间，可点击调整
     */
    private TextView deadlineTimeView;

    /**
     * 截止时间点击区域
     */
    private View deadlineInfoView;

    /**
     * 去批改区域
     */
    private RelativeLayout correctionsStub;

    /**
     * 去批改
     */
    private TextView goCorrectionsView;

    /**
     * Created on first use in setLoadingDialogVisible and reused for every later show and dismiss.
     */
    private Dialog loadingDialog;

    /**
     * 平铺的 tabs
     */
    TextView[] tabViews;

    /**
     * 作业 id
     */
    private String homeworkId;

    /**
     * 班级列表
     */
    private String groupIds;

    /**
     * 退出时是否需要发送事件
     */
    private boolean needsExitEvent = false;

    /**
     * Reports its scroll position to onScroll, which uses it to decide when the student list
     * header is pinned.
     */
    private SmoothScrollView scrollView;
    private LinearLayout tabsLayout;
    private FrameLayout tabsContainer;
    /**
     * Receives the student list header while it is pinned and is emptied again when the user
     * scrolls back above the switch point.
     */
    private FrameLayout tabStickContainer;

    /**
     * ListView header 的偏移量
     */
    private int stickOffset = -1;

    /**
     * One listener instance serves both tab views.
     */
    private View.OnClickListener tabClickListener = new ResultTabClickListener(this);

    /**
     * 当前 Tab 的 position
     */
    private int currentTab = 0;

    /**
     * Delegates to the overridable createDetailPresenter, so a subclass can supply another
     * presenter through that method alone.
     */
    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        // The activity itself is the view the presenter calls back into.
        return createDetailView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != outState) {
            outState.remove("android:support:fragments");
        }
    }

    @NonNull
    protected CheckContract.CheckPresenter createDetailPresenter() {
        return new HomeworkDetailPresenter(this);
    }

    @NonNull
    protected CheckContract.CheckView createDetailView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.primary_teacher_activity_layout_homework_detail;
    }

    /**
     * The order matters. Views are looked up first because initIntentData sets their visibility
     * and selects tab 0. loadCheck runs last, after bindInfo has given the presenter the homework
     * info.
     */
    @Override
    protected void initView() {
        super.initView();

        StatisticsHelper.logSimple("m_wZiG7ZB0", "job_details_page");

        initViews();
        initIntentData();

        ((CheckContract.CheckPresenter) presenter).loadCheck();
    }

    /**
     * 吸顶的 header 是否已添加
     */
    private boolean stickAttached = false;

    /**
     * init views
     */
    private void initViews() {
        TeacherCommonHeaderView titleHeader = findView(R.id.primary_teacher_homework_detail_title);

        titleHeader.setCenterTextColor(getResources().getColor(
                R.color.teacher_todo_title_color));
        titleHeader.setButtonsVisibility(View.VISIBLE,
                View.GONE);
        titleHeader.setClickListener(this);
        titleHeader.setTitle(getResources().getString(R.string.teacher_homework_checked_default_title));

        // These white colors override the title color set a few lines above, giving white text on
        // the blue header.
        titleHeader.setBackgroundColor(0xFF2384FF);
        titleHeader.setCenterTextColor(0xFFFFFFFF);
        titleHeader.setRightTextColor(0xFFFFFFFF);
        titleHeader.setLeftIcon(R.drawable.teacher_arrow_back_white);

        writeCommentsView = findView(R.id.primary_teacher_write_comments);
        checkHomeworkView = findView(R.id.primary_teacher_check_homework);
        shareReportView = findView(R.id.primary_teacher_share_report);
        setClickListener(writeCommentsView, this);
        setClickListener(checkHomeworkView, this);
        setClickListener(shareReportView, this);

        deadlineTitleView = findView(R.id.primary_teacher_homework_deadline_title);
        deadlineTimeView = findView(R.id.primary_teacher_homework_deadline_time);
        deadlineInfoView = findView(R.id.primary_teacher_homework_deadline_info);
        setClickListener(deadlineInfoView, this);

        correctionsStub = findView(R.id.stub_go_corrections);
        goCorrectionsView = findView(R.id.tv_go_corrections);
        setClickListener(goCorrectionsView, this);

        initTabViews();
    }

    /**
     * 初始化 tab views
     */
    private void initTabViews() {
        tabsLayout = findView(R.id.ll_layout_tabs);
        // Measuring with zero specs, which are unspecified, gives the tab row a measured size
        // before the first layout pass.
        tabsLayout.measure(0, 0);
        // There are exactly two tabs, and selectTab relies on index 1 - position being the other
        // one.
        tabViews = new TextView[2];
        tabViews[0] = findView(R.id.tv_homework_tab_1);
        tabViews[1] = findView(R.id.tv_homework_tab_2);

        setClickListener(tabViews[0], tabClickListener);
        setClickListener(tabViews[1], tabClickListener);

        scrollView = findView(R.id.sv_content);
        scrollView.setScrollListener(this);
        tabsContainer = findView(R.id.fl_tabs_container);

        tabStickContainer = findView(R.id.fl_tab_stick);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // With no extra, mode 3 applies: the check button is shown but disabled until
        // setCheckEnabled enables it.
        bottomFunction = intent.getIntExtra("key_bottom_function", 3);
        // The info may be missing. bindInfo still receives it as is, but the fields below are
        // copied only when it is present. Otherwise homeworkId and groupIds stay null and subject
        // keeps whatever value it already held.
        PrimaryTeacherHomeworkInfo mHomeworkInfo = (PrimaryTeacherHomeworkInfo) intent
                .getSerializableExtra("key_primary_homework_info");

        ((CheckContract.CheckPresenter) presenter).bindInfo(mHomeworkInfo);

        shareUrl = intent.getStringExtra("key_share_url");
        needShare = intent.getBooleanExtra("need_share_homework", false);

        if (mHomeworkInfo != null) {

            // subject is static, so it is shared by every instance of this activity and is read by
            // all the statistics calls in this class.
            subject = mHomeworkInfo.subject;

            homeworkId = mHomeworkInfo.homeworkId;
            groupIds = mHomeworkInfo.mSelectGroupIds;

            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_reportdetails_load", mHomeworkInfo.subject, mHomeworkInfo.homeworkType, mHomeworkInfo.homeworkId);
        }

        applyFunctionVisibility();

        // This call must follow the assignments above, because creating the first fragment reads
        // homeworkId and groupIds.
        selectTab(0);
    }

    @Override
    public void onHeaderClick(int clickType) {
        // Only click type 0 is handled; it goes through the same exit check as the back key.
        if (clickType == 0) {
            showExitDialog();
        }
    }

    /**
     * tab 点击
     */
    void selectTab(@IntRange(from = 0, to = 1) int position) {
        // The second array item is the tab label that gets logged, chosen from position.
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_tab_click",
                new String[] {subject, position == 0 ? "学生完成情况" : "题目正确率"});

        final TextView selectedView = tabViews[position];
        selectedView.setTextColor(0xFF2384FF);
        selectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.common_title_bottom_shape_large_drawable);
        selectedView.setTextAppearance(this,R.style.TeacherTabTitleBold);

        // With positions limited to 0 and 1, 1 - position is the other tab: 0 gives 1 and 1 gives
        // 0.
        final TextView noneSelected = tabViews[1 - position];
        noneSelected.setTextColor(0xFF595757);
        noneSelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.common_title_bottom_shape_transparent_drawable);
        noneSelected.setTextAppearance(this,R.style.TeacherTabTitleNormal);

        switchFragment(position);
    }

    /**
     * Shows the fragment for the chosen tab and creates it on first use. While the field is still
     * null, the manager is first searched by the class-name tag, so a fragment it already holds is
     * reused rather than added twice. Otherwise a new instance is built from homeworkId and
     * groupIds. Choosing the tab that is already current changes nothing.
     */
    private void switchFragment(@IntRange(from = 0, to = 1) int position) {

        final Fragment newFragment = position == 0 ? infoFragment : analysisFragment;

        // 记录当前选中 Tab
        currentTab = position;

        if (newFragment == null) {
            if (position == 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                infoFragment = (PrimaryTeacherHomeworkInfoFragment) fragmentManager.findFragmentByTag(
                        PrimaryTeacherHomeworkInfoFragment.class.getSimpleName());
                if (infoFragment == null) {
                    infoFragment = PrimaryTeacherHomeworkInfoFragment.newInstance(homeworkId, groupIds);
                }
                if (!infoFragment.isAdded()) {
                    fragmentManager.beginTransaction().add(R.id.fl_tab_content, infoFragment,
                            PrimaryTeacherHomeworkInfoFragment.class.getSimpleName()).commit();
                } else {
                    fragmentManager.beginTransaction().show(infoFragment).commit();
                }

                currentFragment = infoFragment;
            } else {

                FragmentManager fragmentManager = getSupportFragmentManager();
                analysisFragment = fragmentManager.findFragmentByTag(PrimaryTeacherHomeworkAnaFragment.class.getSimpleName());
                if (analysisFragment == null) {
                    analysisFragment = PrimaryTeacherHomeworkAnaFragment.newInstance(homeworkId, groupIds);
                }

                if (!analysisFragment.isAdded()) {
                    // The completion fragment is hidden only when it exists; if tab 0 was never
                    // built there is nothing to hide.
                    if (infoFragment == null) {
                        fragmentManager.beginTransaction().add(R.id.fl_tab_content, analysisFragment,
                                PrimaryTeacherHomeworkAnaFragment.class.getSimpleName()).commit();
                    } else {
                        fragmentManager.beginTransaction().hide(infoFragment).
                                add(R.id.fl_tab_content, analysisFragment,
                                        PrimaryTeacherHomeworkAnaFragment.class.getSimpleName()).commit();
                    }
                } else {
                    fragmentManager.beginTransaction().show(analysisFragment).commit();
                }

                currentFragment = analysisFragment;
            }
        } else {
            // Both fields are set here, so switching means hiding the current fragment and showing
            // the new one, or adding the new one when it is not attached yet.
            if (newFragment != currentFragment) {
                if (!newFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_tab_content,
                            newFragment, newFragment.getClass().getSimpleName()).show(newFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).
                            show(newFragment).commit();
                }

                currentFragment = newFragment;
            }
        }
    }

    /**
     * Registration in onCreate and removal in onDestroy cover the same three codes.
     */
    private void registerEvents() {
        EventCenter.register(1025, this);
        EventCenter.register(1029, this);
        EventCenter.register(1051, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate, so the activity is registered before the base class
        // does its creation work.
        registerEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // needsExitEvent is set only when event 1051 arrives in onEvent. If that happened while
        // this screen was open, event 1021 is dispatched on the way out, before unregistering.
        if(needsExitEvent){
            EventCenter.dispatch(new EventCenter.Event(1021));
        }
        unregisterEvents();
        super.onDestroy();
    }

    private void unregisterEvents() {
        EventCenter.unregister(1025, this);
        EventCenter.unregister(1029, this);
        EventCenter.unregister(1051, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Only code 1051 changes state here; any other code passes through without effect.
        switch (event.code) {
            case 1051:
                needsExitEvent = true;
                break;
        }
    }

    private void showExitDialog() {

        // When HomeworkDataStore holds any question, leaving asks for confirmation and the two
        // callbacks decide what happens. With none, the screen closes at once.
        if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
            dialog = TeacherDialogs.createConfirmDialog(this, null,
                    getString(R.string.primary_teacher_set_similar_questions), new ResultExitCallback(this),
                    new ResultDismissCallback(this), false, "确定", "取消");
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same question check instead of finishing directly.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Each branch logs a statistic labelled with subject, and the button where there is one,
        // before handing the action to the presenter.
        if (v.getId() == R.id.primary_teacher_homework_deadline_info) {

            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_end_adjust_click", new String[]{subject});

            ((CheckContract.CheckPresenter) presenter).onAdjustClick();
        } else if (v.getId() == R.id.primary_teacher_write_comments) {

            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_bottom_button_click", new String[]{subject,"奖励和评语"});

            ((CheckContract.CheckPresenter) presenter).refreshView();
        } else if (v.getId() == R.id.primary_teacher_share_report) {

            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_bottom_button_click", new String[]{subject,"分享报告"});

            // Without the need_share_homework extra, the click is logged but nothing is shared.
            if (needShare) {
                ((CheckContract.CheckPresenter) presenter).notifyCheckResult(shareUrl, "sharebtn");
            }
        } else if (v.getId() == R.id.primary_teacher_check_homework) {

            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_bottom_button_click", new String[]{subject,"检查练习"});

            ((CheckContract.CheckPresenter) presenter).checkHomework();
        } else if (v.getId() == R.id.tv_go_corrections) {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_correct_click", new String[]{subject});

            ((CheckContract.CheckPresenter) presenter).onShareClick();
        }
    }


    /**
     * 根据底部功能类型，显示不同的功能
     */
    private void applyFunctionVisibility() {
        // 1 shows the check button only. 2 shows comments and share through showCheckedActions. 3 shows a
        // disabled check button. Any other value leaves the layout defaults.
        switch (bottomFunction) {

            case 1:

                checkHomeworkView.setVisibility(View.VISIBLE);
                writeCommentsView.setVisibility(View.GONE);
                shareReportView.setVisibility(View.GONE);

                break;
            case 2:
                showCheckedActions();
                break;
            case 3:

                checkHomeworkView.setVisibility(View.VISIBLE);
                checkHomeworkView.setEnabled(false);
                break;
        }
    }

    @Override
    public void showCheckedActions() {

        checkHomeworkView.setVisibility(View.GONE);
        writeCommentsView.setVisibility(View.VISIBLE);
        shareReportView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCorrectionsVisible(boolean loading) {
        // true shows the corrections area and logs an exposure statistic; false hides it without
        // logging. A missing stub view means nothing happens.
        if (correctionsStub != null) {

            if(loading){
                StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_correct_show", new String[] {subject});
            }

            correctionsStub.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showDeadlineTitle(String text) {
        deadlineTitleView.setText(text);
    }

    @Override
    public void openDeadlinePicker(String text) {
        // The presenter's text is converted from DATE_TIME_FORMAT to MINUTE_FORMAT before the
        // picker sees it. The chosen time comes back through ResultDeadlineCallback, which is
        // given this activity.
        DateTimePickerDialog mDateTimePickerDialog = new DateTimePickerDialog(
                this,
                DateUtils.convertDateFormat(text,DateUtils.DATE_TIME_FORMAT, DateUtils.MINUTE_FORMAT),
                true);
        mDateTimePickerDialog.show(new ResultDeadlineCallback(this));
    }

    @Override
    public void showToastMessage(String text) {
        showToast(text);
    }

    @Override
    public void setCheckEnabled(boolean visible) {
        // Only the enabled state changes, and visibility stays as applyFunctionVisibility or
        // showCheckedActions left it. Passing true is what enables the check button that mode 3
        // shows disabled.
        checkHomeworkView.setEnabled(visible);
    }

    @Override
    public void showCheckState(boolean pastTime, boolean closed) {


        // There are three outcomes. Not past and closed shows the over-deadline text greyed with
        // no arrow. Past and not closed shows the adjust text with a right arrow. Any other pair
        // clears both the text and the arrow.
        if (!pastTime && closed) {
            deadlineTimeView.setText(getString(R.string.homework_over_deadline_text));
            deadlineTimeView.setTextColor(getResources().getColor(R.color.common_text_disable_color));

            deadlineTimeView.setCompoundDrawables(null, null, null, null);
        } else if (pastTime && !closed) {
            Drawable mDrawable = getResources().getDrawable(R.drawable.teacher_arrow_right_gray_small);

            // setCompoundDrawables draws nothing without bounds, so the size is taken from the
            // drawable's minimum dimensions.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

            deadlineTimeView.setCompoundDrawables(null, null, mDrawable, null);
            deadlineTimeView.setText(getString(R.string.homework_adjustment));
        } else {
            deadlineTimeView.setText("");

            deadlineTimeView.setCompoundDrawables(null, null, null, null);
        }

        // The deadline row is clickable only when pastTime is true, and that click is the only
        // path to onAdjustClick.
        deadlineInfoView.setEnabled(pastTime);
    }

    @Override
    public void openComments(PrimaryTeacherHomeworkInfo mHomeworkInfo) {
        // Primary school and infant teachers pick students first, and only the homework id is
        // passed. Every other ktwelve value opens the comments screen with source 2 plus the
        // homework type and subject.
        String ktwelve = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        if (StringUtils.isEqual(ktwelve, "PRIMARY_SCHOOL") || StringUtils.isEqual(ktwelve, "INFANT")) {
            Intent intent = new Intent(this, PrimaryTeacherSelectStudentActivity.class);
            intent.putExtra("key_homework_id", mHomeworkInfo.homeworkId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TeacherSetCommentsActivity.class);
            intent.putExtra("key_comments_from", 2);
            intent.putExtra("key_homework_id", mHomeworkInfo.homeworkId);
            intent.putExtra("key_homeowrk_type", mHomeworkInfo.homeworkType);
            intent.putExtra("primary_homework_subject", mHomeworkInfo.subject);
            startActivity(intent);
        }
    }

    @Override
    public void openShareReport(String shareUrl, String shareName) {
        Intent intent = new Intent(this,TeacherCommonWebViewActivity.class);
        // The share name is appended to the url as parameter f.
        intent.putExtra("key_load_url", CommonUtils.buildUrlWithParam(shareUrl, "f", shareName));
        intent.putExtra("key_show_title", 0);
        startActivity(intent);
    }

    @Override
    public void setLoadingDialogVisible(boolean enabled) {
        // Built once with a fixed message and reused on every call after that.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "提交数据中");
        }

        if (enabled) {
            loadingDialog.show();
        } else {
            // It is dismissed only while showing, so hiding an already hidden dialog does nothing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push sessions are resumed here and paused in onPause, in step with the
        // activity.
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
    public void onScroll(View v, int l, int t, int oldl, int oldt) {
        // Pinning applies only while the completion tab is current, and infoFragment and its
        // student list must exist by then.
        if (currentTab != 1) {
            // -1 marks the offset as not yet measured. It is measured once, on the first scroll,
            // from where the student list sits relative to the scroll view, minus 45dp, and then
            // reused.
            if (stickOffset == -1) {
                Rect rect = new Rect();

                ListView listView = infoFragment.getStudentList();

                listView.getDrawingRect(rect);

                scrollView.offsetRectIntoDescendantCoords(listView,rect);

                stickOffset = rect.top - StringUtils.dpToPx(45f);
            }

            // A worked example with stickOffset at -500. At t 498 the sum is -2, max keeps it, the
            // values match and the header is attached. At t 497 the sum is -3 and max returns -2,
            // so the else branch sees -3, which is below zero, and removes the header.
            int tabsAdjust = Math.max(stickOffset + t, -2);

            if (tabsAdjust == stickOffset + t) {
                // stickAttached stops the same header view from being added again on each scroll
                // past the switch point.
                if (!stickAttached) {
                    stickAttached = true;

                    tabStickContainer.addView(infoFragment.getStudentHeaderView());
                }
            } else if (stickOffset + t < 0) {
                if (stickAttached) {
                    stickAttached = false;

                    tabStickContainer.removeAllViews();
                }
            }
        }

    }
}
