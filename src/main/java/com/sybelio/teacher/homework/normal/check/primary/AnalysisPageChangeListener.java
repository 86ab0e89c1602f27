/*
 * Keeps the analysis activity's pageIndex field in step with the pager. Only page selection
 * matters here; scroll callbacks are left empty.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.support.v4.view.ViewPager;

class AnalysisPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PrimaryTeacherHomeworkAnalysisActivity activity;

    AnalysisPageChangeListener(final PrimaryTeacherHomeworkAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The index is written straight into the activity's field with no range check, so it is always
     * the pager's own zero-based page position.
     */
    @Override
    public void onPageSelected(int index) {
        activity.pageIndex = index;
    }

}
