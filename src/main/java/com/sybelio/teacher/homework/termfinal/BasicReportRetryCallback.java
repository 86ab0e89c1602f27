package com.sybelio.teacher.homework.termfinal;

import com.sybelio.library.dialogs.CommonDialog;

//对话框确认后重新加载当前班级
class BasicReportRetryCallback implements CommonDialog.DialogCallback {
    final TeacherTermReviewBasicReportActivity activity;

    BasicReportRetryCallback(TeacherTermReviewBasicReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Uses the index last recorded by BasicReportPageChangeListener.
        activity.presenter.loadClazzInfo(activity.currentTabIndex);
    }
}
