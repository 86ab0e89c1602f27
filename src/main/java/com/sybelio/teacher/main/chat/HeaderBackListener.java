/*
 * Header listener for the homework notice screen that closes that activity when the header's back
 * button is pressed; other header buttons are ignored.
 */
package com.sybelio.teacher.main.chat;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class HeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {
    final TeacherHomeWorkNotifyActivity activity;

    HeaderBackListener(TeacherHomeWorkNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int viewType) {
        // 0 is the left (back) button
        if (viewType == 0) {
            activity.finish();
        }
    }
}
