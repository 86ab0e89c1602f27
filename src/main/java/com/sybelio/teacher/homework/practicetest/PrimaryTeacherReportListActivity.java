/*
 * Class report screen: a sliding tab strip bound to a ViewPager, with one tab and page per class
 * item that ClazzReportPresenter delivers through showClazzList. initViews binds the views before
 * the presenter is created and given the intent, so the ReportListView callbacks it makes can find
 * them; each callback still returns early while the activity is finishing. ReportHeaderListener
 * handles header taps, either finishing or calling presenter.toggleModify.
 * ReportPageChangeListener passes each selected page index to presenter.setPageIndex. Both
 * listeners reach the package-private presenter field.
 */
package com.sybelio.teacher.homework.practicetest;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryTeacherPracticeTestPaperListFragmentPagerAdapter;
import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzItem;
import com.sybelio.teacher.homework.practicetest.contract.ReportListView;
import com.sybelio.teacher.homework.practicetest.paperflow.ClazzReportPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PrimaryTeacherReportListActivity extends MyBaseFragmentActivity implements ReportListView {
    private TeacherCommonHeaderView header;
    private TeacherSlidingTabView tabs;
    private ViewPager viewPager;
    private TeacherCustomErrorInfoView errorInfoView;
    private Dialog loadingDialog;
    ClazzReportPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_layout_paper_report);

        initViews();
        presenter = new ClazzReportPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.primary_teacher_paper_viewpager);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // classes does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabs = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_paper_report_clazzs);
        tabs.setManualMode(false);
        tabs.setViewPager(viewPager);

        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.primary_teacher_paper_report_common_error);
        header = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_paper_report_title);
        header.setTitle("测试报告");
        header.setRightText("编辑");
        header.setClickListener(new ReportHeaderListener(this));

        tabs.setPageChangeListener(new ReportPageChangeListener(this));
    }

    @Override public void showClazzList(ArrayList<PrimaryTeacherTestPracticeReportClazzItem> infos) {
        if (isFinishing()) return;
        // A null or empty list returns before clearTabs, so the tabs and pages from an earlier
        // call stay in place.
        if (tabs == null || infos == null || infos.size() == 0) return;

        // Every non-empty call clears the tabs and replaces the adapter, then selects tab 0 and
        // page 0 together so the strip and the pager agree.
        tabs.clearTabs();
        tabs.setTabsReadyListener(new ReportClazzTabBuilder(this, infos));
        PrimaryTeacherPracticeTestPaperListFragmentPagerAdapter adapter =
                new PrimaryTeacherPracticeTestPaperListFragmentPagerAdapter(getSupportFragmentManager(), infos);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabs.selectTab(0);
        viewPager.setCurrentItem(0);
    }

    @Override public void showError(TeacherCustomErrorInfoView.ErrorInfoState state, int imgId, String info) {
        if (isFinishing() || errorInfoView == null) return;
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setState(state);
        // An imgId of -1 keeps the current icon, and an empty info keeps the current text.
        if (imgId != -1) {
            errorInfoView.setIconBackgroundResource(imgId);
        }
        if (!StringUtils.isEmpty(info)) {
            errorInfoView.setInfo(info);
        }
    }

    @Override public void showToast(String info) {
        if (isFinishing() || StringUtils.isEmpty(info)) return;
        CustomToast.showToast(info, Toast.LENGTH_SHORT).show();
    }

    @Override public void showLoading() {
        if (isFinishing()) return;
        // The dialog is created once on first use and reused; a second showLoading while it is up
        // does not show it again.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "数据加载中...");
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override public void hideLoading() {
        if (isFinishing() || loadingDialog == null) return;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Replaces the header's right text, which initViews starts as 编辑.
     */
    @Override public void setModifyText(String text) {
        if (isFinishing() || header == null) return;
        header.setRightText(text);
    }
}
