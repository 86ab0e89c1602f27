/*
 * Shows a homework's answer-habit diagnosis, one pager page per habit, using a presenter that
 * loads the data and calls back into this activity as its view. Two factory methods supply the
 * presenter and the view for the MVP base class, then initView wires the header, pager and tab
 * strip and starts the load. Loading, error and success states go to an error-info view. When
 * details arrive, a fresh adapter is bound and the pager returns to the last selected page, which
 * both swipes and tab clicks keep up to date.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryTeacherHomeworkDiagnosisDetailAdapter;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.check.primary.contract.HabitDetailContract;
import com.sybelio.teacher.homework.normal.check.primary.presenter.HabitDetailPresenterImpl;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;

public class PrimaryTeacherHomeworkDiagnosisDetailActivity extends MVPActivity
        implements ViewPager.OnPageChangeListener, HabitDetailContract.HabitDetailView, TeacherSlidingTabView.TabClickListener {

    private TeacherCommonHeaderView headerView;
    private TeacherCustomErrorInfoView errorView;
    private ViewPager viewPager;
    private PrimaryTeacherHomeworkDiagnosisDetailAdapter detailAdapter;
    private View dividerView;

    TeacherSlidingTabView tabView;

    /**
     * Index of the last page chosen by swipe or tab click; reapplied whenever an adapter is set.
     */
    int selectedIndex = 0;

    @Override
    @NonNull
    protected Presenter createPresenter() {
		return newPresenter();
	}

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createDiagnosisView();
    }

	/**
	 * Protected, so a subclass can supply another HabitDetailPresenter; the cast in initView
	 * relies on that type.
	 */
	@NonNull
	protected HabitDetailContract.HabitDetailPresenter newPresenter() {
		return new HabitDetailPresenterImpl(this);
	}

	/**
	 * Returns this activity, which implements the habit-detail view callbacks.
	 */
	@NonNull
	protected HabitDetailContract.HabitDetailView createDiagnosisView() {
		return this;
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_homework_diagnosis_detail_tab_select;
    }

    @Override
    protected void initView() {
        super.initView();

        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header_view);
        headerView.setClickListener(new DiagnosisHeaderBackListener(this));
        headerView.setTitle("查看做题习惯诊断");

        viewPager = (ViewPager) findViewById(R.id.teacher_diagnosis_detail_view_pager);
        // Keeps two pages alive on each side of the current one.
        viewPager.setOffscreenPageLimit(2);

        tabView = (TeacherSlidingTabView) findViewById(R.id.teacher_diagnosis_detail_name_sliding);
		tabView.setIndicatorDrawable(null);
        tabView.setTabClickListener(this);
        // Page changes reach this activity through the tab strip, which is linked to the pager on
        // the next line.
        tabView.setPageChangeListener(this);
        tabView.setViewPager(viewPager);
        dividerView = findViewById(R.id.teacher_diagnosis_detail_sliding_divider);

        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.error_view);
        ((HabitDetailContract.HabitDetailPresenter) presenter).loadData();
    }

	@Override
	public void showMessage(String name) {
		// Callbacks can arrive after the screen has started closing, so toasts and state changes
		// are dropped then.
		if (!isFinishing()) {
			CustomToast.showToast(name).show();
		}
	}

	@Override
	public void showLoadingState(String name) {
		if (!isFinishing()) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		}
	}

	@Override
	public void showLoadError(String id) {
		if (!isFinishing()) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
			errorView.setErrorText(id);
			// A new retry listener is set on each error.
			errorView.setOnRetryClickListener(new DiagnosisRetryClickListener(this));
		}
	}

	@Override
	public void showSuccessState() {
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
	}

	@Override
	public void showHabitDetails(ArrayList<PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail> details) {
		// A null list is ignored and the screen keeps its current state.
		if (details == null || isFinishing()) {
			return;
		}
        // A new adapter is made for each result instead of updating the old one.
        detailAdapter = new PrimaryTeacherHomeworkDiagnosisDetailAdapter(getSupportFragmentManager());
        detailAdapter.setHabitDetails(details);

        bindTabs(details);
	}

    private void bindTabs(ArrayList<PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail> details) {
        // Tabs appear only when there is more than one habit; with one or none, the strip and its
        // divider are hidden and the pager alone shows the page.
        if (details.size() > 1) {
            dividerView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
            tabView.clearTabs();
            // Tab views are built by HabitTabCreator once the strip is ready.
            tabView.setTabsReadyListener(new HabitTabCreator(this, details));
        } else {
            dividerView.setVisibility(View.GONE);
            tabView.setVisibility(View.GONE);
        }

        applyPagerAdapter();
    }

    private void applyPagerAdapter() {
        viewPager.setAdapter(detailAdapter);
        // Restores the remembered page; e.g. if page 2 was selected and details arrive again, the
        // new adapter opens at page 2.
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabClick(View view, int position) {
        selectedIndex = position;
    }
}
