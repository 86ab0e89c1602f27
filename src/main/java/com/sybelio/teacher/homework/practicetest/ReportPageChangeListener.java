/*
 * Page listener for the report pager: each selected page index is passed to the activity's
 * presenter through setPageIndex, and the scroll callbacks do nothing.
 */
package com.sybelio.teacher.homework.practicetest;

import android.support.v4.view.ViewPager;

class ReportPageChangeListener implements ViewPager.OnPageChangeListener {
    final PrimaryTeacherReportListActivity activity;

    ReportPageChangeListener(PrimaryTeacherReportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.presenter.setPageIndex(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
