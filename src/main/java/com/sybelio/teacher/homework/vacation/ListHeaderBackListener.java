/*
 * Finishes the homework list page on any header click; the position is not checked, so every
 * header button closes the page.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ListHeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherVacationHomeworkListActivity activity;

    ListHeaderBackListener(TeacherVacationHomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        activity.finish();
    }
}
