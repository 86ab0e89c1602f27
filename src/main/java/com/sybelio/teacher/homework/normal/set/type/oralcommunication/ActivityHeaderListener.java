/*
 * Routes header clicks on the oral communication main screen: a click at position 0 becomes a back
 * action on the activity's content fragment, and any other position is ignored.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * 口语交际主页header事件监听
 */
class ActivityHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final OralCommunicationActivity activity;

    ActivityHeaderListener(OralCommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        if (position == 0) {
            this.activity.contentFragment.onBack();
        }
    }
}
