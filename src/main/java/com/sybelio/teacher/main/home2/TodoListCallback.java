/*
 * Takes the delayed task-list response and decides which notice the main page shows. An
 * application title and content together win over the class-task list. The choice is recorded in
 * presenter.showClassRequest, which onMenuAction reads for GO_NOTICE_CENTER.
 */
package com.sybelio.teacher.main.home2;

import android.view.View;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.NewTaskInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.StringUtils;

class TodoListCallback implements RequestListener {
    final MainPagePresenter presenter;

    TodoListCallback(MainPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ApiEndpoint endpoint) {
        // With no task info, the notice view is left as it was.
        if (presenter.homeModel.taskInfo == null) {
            return;
        }
        // Title and content must both be non-empty; otherwise the first entry of task_list is
        // shown instead, or the notice is hidden when that list is empty.
        if (StringUtils.isEmpty(presenter.homeModel.taskInfo.application_title)
                || StringUtils.isEmpty(presenter.homeModel.taskInfo.application_content)) {
            if (presenter.homeModel.taskInfo.task_list == null
                    || presenter.homeModel.taskInfo.task_list.size() <= 0) {
                presenter.view.showNotice(View.GONE, "", "");
            } else {
                // true sends a later notice click to the first task's link URL.
                presenter.showClassRequest = true;
                NewTaskInfo taskInfo = presenter.homeModel.taskInfo.task_list.get(0);
                presenter.view.showNotice(View.VISIBLE, taskInfo.title, taskInfo.content);
                StatisticsHelper.logWithArgs("m_rXnhqlye",
                        "main_has_class_request", new String[]{presenter.subjectInfo, presenter.schoolStage});
            }
        } else {
            // false sends a later notice click to the notice list built from application_list.
            presenter.showClassRequest = false;
            presenter.view.showNotice(View.VISIBLE, presenter.homeModel.taskInfo.application_title, presenter.homeModel.taskInfo.application_content);
            StatisticsHelper.logWithArgs("m_rXnhqlye",
                    "main_has_todolist", new String[]{presenter.subjectInfo, presenter.schoolStage});
        }
    }


    /**
     * A failed request leaves both the notice view and showClassRequest unchanged.
     */
    @Override
    public void onFailure(final ApiEndpoint endpoint, final int errorCode, final String msg) {
    }

}
