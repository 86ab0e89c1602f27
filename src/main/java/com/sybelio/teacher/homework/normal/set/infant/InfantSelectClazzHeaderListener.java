/*
 * Header listener for the class-selection screen that sends a tap at position 0 to the activity's
 * handleBack; every other position is ignored.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class InfantSelectClazzHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final InfantSelectClazzActivity activity;

    InfantSelectClazzHeaderListener(InfantSelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        switch (position) {
            case 0:
                activity.handleBack();
                break;
        }
    }
}
