/*
 * Confirm callback of the basic report delete dialog, which passes the activity's current tab
 * index to homeworkDeletePresenter.deleteHomework.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialog.AlertDialogFactory;

//对话框确认后删除当前班级的作业
class BasicReportDeleteConfirmCallback implements AlertDialogFactory.OnButtonClickListener {
    /**
     * Both currentTabIndex and homeworkDeletePresenter are read when the button is tapped, not
     * when the callback is built.
     */
    final TeacherTermReviewBasicReportActivity activity;

    BasicReportDeleteConfirmCallback(TeacherTermReviewBasicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Uses the index last recorded by BasicReportPageChangeListener.
        activity.homeworkDeletePresenter.deleteHomework(activity.currentTabIndex);
    }
}
