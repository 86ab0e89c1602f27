package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Item 0 goes back through detailPresenter. Item 1 toggles the collection only while isWithScore returns true; any other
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
            activity.detailPresenter.handleBack();
        } else if (1 == item && activity.detailPresenter.isWithScore()) {
            activity.detailPresenter.toggleCollection();
        }
    }
}
