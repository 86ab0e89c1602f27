/*
 * Closes the class preview page on a header click; the clicked position is not checked, so any
 * header button finishes the activity.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ClazzPreviewBackListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherVacationHomeworkClazzPreviewActivity activity;

    ClazzPreviewBackListener(TeacherVacationHomeworkClazzPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        activity.finish();
    }
}
