/*
 * Shows a term-review homework's answer report split into one page per class, with sliding tabs
 * above a ViewPager, and offers deleting the homework from the header. initView binds the header,
 * tabs and pager, links the tabs to the pager, and then passes the intent extras to a
 * HomeworkDeletePresenter built around this activity. When class items arrive through
 * showClazzItems, the tabs, pager adapter and selection are all rebuilt. The header's delete
 * action only opens a confirmation dialog; the confirm and cancel handling live in the two
 * callback objects passed to it.
 */
package com.sybelio.teacher.homework.termfinal;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherTermReviewBasicReportFragmentPagerAdapter;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewBasicContract;
import com.sybelio.teacher.homework.termfinal.presenter.HomeworkDeletePresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 期末基础必过复习 现实班级内答题报告页面
 */
public class TeacherTermReviewBasicReportActivity extends MVPActivity implements TermReviewBasicContract.View2, TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;

    private TeacherSlidingTabView slidingTabView;

    private ViewPager viewPager;

    TeacherCustomErrorInfoView errorInfoView;

    /**
     * Reset to 0 whenever showClazzItems rebuilds the pages.
     */
    int currentTabIndex;

    private TeacherTermReviewBasicReportFragmentPagerAdapter pagerAdapter;

    /**
     * Assigned in initPresenter; initView dereferences it, so createPresenter must have run first.
     */
    HomeworkDeletePresenter homeworkDeletePresenter;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return initPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getMvpView();
    }

    @NonNull
    protected HomeworkDeletePresenter initPresenter() {
        homeworkDeletePresenter = new HomeworkDeletePresenter(this);
        return homeworkDeletePresenter;
    }

    @NonNull
    protected TermReviewBasicContract.View2 getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.teacher_term_review_basic_report_activity);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_term_review_basic_report_title);
        headerView.setTitle("期末基础报告");
        headerView.setRightText("删除作业");
        headerView.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
        headerView.setClickListener(this);

        slidingTabView = (TeacherSlidingTabView) findViewById(R.id.teacher_term_review_basic_report_tabs);
        slidingTabView.setManualMode(false);
        viewPager = (ViewPager) findViewById(R.id.teacher_term_review_basic_report_info);
        // The pager is attached to the tab view here, but it gets its adapter only later, in
        // showClazzItems.
        slidingTabView.setViewPager(viewPager);
        slidingTabView.setPageChangeListener(new BasicReportPageChangeListener(this));
        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);

        homeworkDeletePresenter.initArguments(getIntent().getExtras());
    }

    @Override
    public void onHeaderClick(int headerButtonClick) {
        switch (headerButtonClick) {
            // Header button 0 closes the screen; button 1 opens the delete confirmation, and any
            // other id is ignored.
            case 0:
                finish();
                break;
            case 1:
                // 弹删除作业确认窗
                TeacherDialogs.createConfirmDialogWithStyle(this, null, "确定删除基础必过复习？删除后，班级学生将不能继续作业。", new BasicReportEmptyCallback(this), new BasicReportDeleteConfirmCallback(this), true, "取消", "确认", R.layout.teacher_dialog_normal).show();
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // Empty messages are dropped instead of being shown as a blank toast.
        if (!StringUtils.isEmpty(message)) {
            // The message is shown as a short toast.
            CustomToast.showToast(message, 0).show();
        }
    }

    @Override
    public void showError(int code, String msg) {
        if (errorInfoView != null) {
            errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            // Each error swaps in a retry listener that holds this activity.
            errorInfoView.setOnClickListener(new BasicReportRetryListener(this));
        }
    }

    @Override
    public void hideLoadingView() {
        if (errorInfoView != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        }
    }

    @Override
    public void showLoadingView() {
        if (errorInfoView != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showClazzItems(ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItems) {
        // Old tabs are cleared before the new tab listener is set, so a repeated call does not
        // keep tabs from an earlier class list.
        slidingTabView.clearTabs();
        slidingTabView.setTabsReadyListener(new ClazzTabAdapter(this, clazzItems));

        // A new pager adapter is built on every call instead of the old one being updated.
        pagerAdapter = new TeacherTermReviewBasicReportFragmentPagerAdapter(getSupportFragmentManager(), clazzItems);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // classes does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);

        // Selection returns to the first class after every rebuild, on both the pager and the
        // tabs.
        currentTabIndex = 0;
        viewPager.setCurrentItem(currentTabIndex);
        slidingTabView.selectTab(currentTabIndex);
    }
}
