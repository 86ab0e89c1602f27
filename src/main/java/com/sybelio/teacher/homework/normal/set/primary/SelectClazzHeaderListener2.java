/*
 * Header click handler for PrimarySelectClazzActivity. Button index 0 calls handleBackPress rather
 * than finish, so leaving goes through the activity's own back logic; other indexes do nothing.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class SelectClazzHeaderListener2 implements TeacherCommonHeaderView.HeaderClickListener {

    final PrimarySelectClazzActivity activity;

    SelectClazzHeaderListener2(PrimarySelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int button) {
        switch (button) {
            case 0:
                activity.handleBackPress();
                break;
            default:
                break;
        }

    }
}
