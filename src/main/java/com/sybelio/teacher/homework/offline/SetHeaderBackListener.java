/*
 * Header click handler for the set-homework activity: position 0 calls its finish, which also
 * resets the homework data store; other positions do nothing.
 */
package com.sybelio.teacher.homework.offline;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class SetHeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {
    SetHeaderBackListener(PrimaryTeacherSetOfflineHomeworkActivity act) {
        activity = act;
    }

    @Override
    public void onHeaderClick(int position) {
        switch (position) {
            case 0:
                activity.finish();
                break;
        }
    }

    /* 成员对象 */
    final PrimaryTeacherSetOfflineHomeworkActivity activity;
}
