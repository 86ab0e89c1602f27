/*
 * Routes header clicks on the confirm page: position 0 runs the activity's onBackPressed, and
 * every other position is ignored.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ConfirmBackListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherVacationHomeworkConfirmActivity activity;

    ConfirmBackListener(TeacherVacationHomeworkConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        switch (position) {
            case 0:
                // Uses onBackPressed, not finish, so the same path as the device back key runs.
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
