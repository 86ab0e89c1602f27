/*
 * Routes header item 0 of EnglishDubbingActivity to its fragment's handleBack, so the fragment
 * decides how back is handled; other header item indices are ignored.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class EnglishDubbingHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final EnglishDubbingActivity activity;

    EnglishDubbingHeaderListener(EnglishDubbingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int item) {
        if (item == 0) {
            activity.fragment.handleBack();
        }
    }
}
