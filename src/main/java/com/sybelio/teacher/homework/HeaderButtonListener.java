/*
 * Routes header clicks on the award-setting screen. Button 0 goes back. Button 1 submits the
 * awards, but first shows a yes/no confirm dialog when commentsFrom is 2 and hasAwardedStudent
 * reports a student already awarded.
 */
package com.sybelio.teacher.homework;

import android.app.Dialog;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;

/**
 * 头部按钮监听
 *
 */
class HeaderButtonListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherSetAwardsActivity activity;

    HeaderButtonListener(TeacherSetAwardsActivity t) {
        activity = t;
    }

    @Override
    public void onHeaderClick(int whichButton) {
        switch (whichButton) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // In the dialog branch nothing is submitted here; what happens next is left to the
                // two callbacks, each built with this listener. Button indexes other than 0 and 1
                // are ignored.
                if (activity.commentsFrom == 2 && activity.hasAwardedStudent()) {
                    Dialog confirmDialog = TeacherDialogs.createConfirmDialogWithStyle(activity, null, "已奖励过该分组下学生，是否继续奖励？", new AwardsRefreshCallback(this), new AwardsEmptyCallback(this),
                            true, "是", "否", R.layout.teacher_dialog_normal);
                    confirmDialog.show();
                } else {
                    activity.submitAwards();
                }
                break;
            default:
                break;
        }
    }
}
