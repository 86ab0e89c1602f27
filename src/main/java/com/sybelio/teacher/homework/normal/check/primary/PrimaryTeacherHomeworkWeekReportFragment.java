/*
 * Weekly report fragment built on MVPFragment: it creates a WeekReportPresenter and serves as its
 * own view. After the views are bound, it hands the fragment arguments to the presenter through
 * restoreState. The presenter then calls back into showClassNames, showWeekReports, showMessage
 * and showErrorInfo. Tab clicks, report clicks and the set-homework action are all passed to the
 * presenter, which holds the report state.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.views.ViewPagerFixed;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryHomeworkViewPagerAdapter;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWeekReportItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.contract.WeekReportContract;
import com.sybelio.teacher.homework.normal.check.primary.presenter.WeekReportPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkWeekReportView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Week report screen: one pager page per report item, with class tabs above it. The presenter
 * drives what is shown through the WeekReportContract.WeekReportView methods.
 */
public class PrimaryTeacherHomeworkWeekReportFragment extends
        MVPFragment implements WeekReportContract.WeekReportView, PrimaryTeacherHomeworkWeekReportView.ReportCallback, TeacherSlidingTabView.TabClickListener {
    /**
     * Holds the class tab strip. It is hidden when there is at most one class.
     */
    private View titleView;
    private TeacherSlidingTabView slidingTabView;
    private ViewPagerFixed viewPager;

    /**
     * Null until showWeekReports runs, which is why onTabClick checks it first.
     */
    private PrimaryHomeworkViewPagerAdapter adapter;

    /**
     * Assigned in bindViews. showErrorInfo depends on it already being bound.
     */
    private TeacherCustomErrorInfoView errorInfoView = null;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createWeekReportPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return getWeekReportView();
    }

    /**
     * These are protected and non-final, so a subclass can supply a different presenter or view.
     * createPresenter and createMvpView go through them.
     */
    @NonNull
    protected WeekReportContract.WeekReportPresenter createWeekReportPresenter() {
        return new WeekReportPresenter(getActivity());
    }

    @NonNull
    protected WeekReportContract.WeekReportView getWeekReportView() {
        return this;
    }

    /**
     * Logs a page-load event carrying all of the teacher's subjects joined with commas.
     */
    @Override
    protected void initData() {
        String subjectInfo = TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",");
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "page_reportlist_load", new String[]{subjectInfo});
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_fragment_layout_homework_week_report,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before restoreState, because the show methods the presenter may call
        // use these fields without null checks.
        bindViews(view);
        ((WeekReportContract.WeekReportPresenter) presenter).restoreState(getArguments());
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.primary_teacher_homework_week_info_title);
        slidingTabView = (TeacherSlidingTabView) view.findViewById(R.id.primary_teacher_homework_subject_name_sliding);
        slidingTabView.setTabClickListener(this);

        viewPager = (ViewPagerFixed) view.findViewById(R.id.primary_teacher_homework_week_info);
        // The tab view is attached to the pager here, before any adapter exists. The adapter is
        // set later in showWeekReports.
        slidingTabView.setViewPager(viewPager);

        // The pager keeps up to two pages on each side of the current one alive instead of
        // destroying them.
        viewPager.setOffscreenPageLimit(2);

        errorInfoView = (TeacherCustomErrorInfoView) view.findViewById(R.id.primary_teacher_week_report_error);
    }

    /**
     * Moves focus to the page view at the clicked position when the adapter has one. It then
     * always tells the presenter selectItem(position), even before any reports are loaded.
     */
    @Override
    public void onTabClick(View tab, int position) {
        if (adapter != null) {
            View item = adapter.getViewAt(position);
            if (item != null) {
                item.requestFocus();
            }
        }
        ((WeekReportContract.WeekReportPresenter) presenter).selectItem(position);
    }

    /**
     * With 0 or 1 class, the title area is hidden and the existing tabs are left unchanged. For
     * example, ["A"] gives GONE, while ["A", "B"] shows it, rebuilds the tabs through
     * SlidingTabAdapter and selects tab 0.
     */
    @Override
    public void showClassNames(ArrayList<String> classes) {
        if (classes.size() <= 1) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            // Old tabs are cleared first, so repeated calls replace the tabs instead of adding to
            // them.
            slidingTabView.clearTabs();
            slidingTabView.setTabsReadyListener(new SlidingTabAdapter(this, classes));
            slidingTabView.selectTab(0);
        }
    }

    @Override
    public void showWeekReports(ArrayList<PrimaryTeacherHomeworkWeekReportItem> reports) {
        // Skips the update when the fragment is detached or has no activity, because every report
        // view needs the activity as its context.
        if (!isDetached() && getActivity() != null) {
            List<View> views = new ArrayList<>();
            for (int i = 0, size = reports.size(); i < size; i++) {
                PrimaryTeacherHomeworkWeekReportView reportView = new PrimaryTeacherHomeworkWeekReportView(getActivity());
                PrimaryTeacherHomeworkWeekReportItem item = reports.get(i);
                reportView.setReports(item.weekReportBriefList);
                reportView.setTitle(item.subjectName);
                reportView.setIntegral(item.integral);
                // Each report view calls back into this fragment through onReportClicked and
                // onGoSetHomework.
                reportView.setListener(this);
                views.add(reportView);
            }
            // Each call builds a new adapter that replaces all earlier pages and moves back to
            // page 0. An empty list leaves an empty pager.
            adapter = new PrimaryHomeworkViewPagerAdapter(views);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        CustomToast.showToast(message).show();
    }

    /**
     * The state is always applied. An empty errorInfo keeps whatever text was shown before, and
     * iconBackground -1 keeps the previous icon.
     */
    @Override
    public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String errorInfo, int iconBackground) {
        errorInfoView.setState(state);
        if (!StringUtils.isEmpty(errorInfo)) {
            errorInfoView.setInfo(errorInfo);
        }
        if (iconBackground != -1) {
            errorInfoView.setIconBackgroundResource(iconBackground);
        }
        // A new ReloadClickListener is set on every call, replacing the previous one.
        errorInfoView.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Report clicks from any page are passed on as positions. The presenter decides what each
     * position opens.
     */
    @Override
    public void onReportClicked(int position) {
        ((WeekReportContract.WeekReportPresenter) presenter).selectReport(position);
    }

    @Override
    public void onGoSetHomework() {
        ((WeekReportContract.WeekReportPresenter) presenter).openSetHomework();
    }
}
