/*
 * Pager listener for the basic report activity that copies each newly selected page index into the
 * activity's currentTabIndex, keeping that field in step with the visible class page; scroll
 * progress and scroll-state changes are ignored.
 */
package com.sybelio.teacher.homework.termfinal;

import android.support.v4.view.ViewPager;

class BasicReportPageChangeListener implements ViewPager.OnPageChangeListener {
    final TeacherTermReviewBasicReportActivity activity;

    BasicReportPageChangeListener(TeacherTermReviewBasicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // BasicReportDeleteConfirmCallback reads this index to delete the current class's homework.
        activity.currentTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
