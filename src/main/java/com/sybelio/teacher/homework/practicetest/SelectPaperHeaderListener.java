/*
 * Header click handler for the paper-selection screen: any click, whatever index the header
 * passes, finishes that activity.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;

class SelectPaperHeaderListener implements HeaderClickListener {
    final PrimaryTeacherSelectPaperActivity activity;

    SelectPaperHeaderListener(PrimaryTeacherSelectPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int index) {
        this.activity.finish();
    }
}
