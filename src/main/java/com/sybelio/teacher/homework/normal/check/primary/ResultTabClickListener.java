/*
 * Maps a click on one of the result detail screen's tabs to a tab index and passes it to the
 * activity's selectTab.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.View;

class ResultTabClickListener implements View.OnClickListener {
    private final PrimaryTeacherHomeworkResultDetailActivity activity;

    ResultTabClickListener(PrimaryTeacherHomeworkResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only tabViews[0] counts as index 0. Any other view, including an unknown one, is treated
        // as index 1.
        final int index = v == activity.tabViews[0] ? 0 : 1;
        activity.selectTab(index);
    }
}
