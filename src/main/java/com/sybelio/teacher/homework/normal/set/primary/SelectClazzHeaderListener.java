/*
 * Header listener for PrimarySelectClazzActivityNew: code 0 calls handleBackPress, and every other
 * code is ignored.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class SelectClazzHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimarySelectClazzActivityNew activity;

    SelectClazzHeaderListener(PrimarySelectClazzActivityNew selectClass) {
        activity = selectClass;
    }

    @Override
    public void onHeaderClick(int code) {
        switch (code) {
            case 0:
                activity.handleBackPress();
                break;
            default:
                break;
        }
    }
}
