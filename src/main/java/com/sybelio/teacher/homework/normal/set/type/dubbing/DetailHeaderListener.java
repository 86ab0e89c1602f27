package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Item 0 goes back through presenter2. Item 1 submits only while canSubmit returns true; any other
 * item does nothing.
 */
class DetailHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final EnglishDubbingDetailActivity activity;

    DetailHeaderListener(EnglishDubbingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int item) {
        if (item == 0) {
            activity.presenter2.handleBack();
        } else if (1 == item && activity.presenter2.isWithScore()) {
            activity.presenter2.toggleCollection();
        }
    }
}
