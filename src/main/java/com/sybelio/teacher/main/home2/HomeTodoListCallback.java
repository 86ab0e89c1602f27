/*
 * Chooses what HomePresenter's notice banner shows after the to-do request succeeds. It reads
 * owner.homeData.taskInfo and shows the application title and content first, otherwise the first
 * entry of task_list, otherwise nothing. It also sets owner.showingClassRequest and logs a
 * statistics event tagged with the subject and school stage. The endpoint argument is not read, so
 * homeData must already hold the response when onSuccess runs.
 */
package com.sybelio.teacher.main.home2;

import android.view.View;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.NewTaskInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.StringUtils;

class HomeTodoListCallback implements RequestListener {
    /**
     * The presenter whose homeData, mainView, showingClassRequest, subjectInfo and schoolStage
     * this callback reads and writes.
     */
    final HomePresenter owner;

    HomeTodoListCallback(HomePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        // A null taskInfo leaves both the banner and the flag unchanged.
        if (owner.homeData.taskInfo != null) {
            // Application title and content take priority over task_list, but only when both are
            // non-empty.
            if (!StringUtils.isEmpty(owner.homeData.taskInfo.application_title) && !StringUtils.isEmpty(owner.homeData.taskInfo.application_content)) {
                // For example, a non-empty application_title with an empty application_content
                // does not reach this branch and falls through to task_list.
                owner.showingClassRequest = false;
                owner.mainView.showNotice(View.VISIBLE, owner.homeData.taskInfo.application_title, owner.homeData.taskInfo.application_content);
                // Each branch logs its own label: main_has_todolist here and
                // main_has_class_request below.
                StatisticsHelper.logWithArgs("m_rXnhqlye", "main_has_todolist", new String[]{owner.subjectInfo, owner.schoolStage});
            } else if (owner.homeData.taskInfo.task_list != null && owner.homeData.taskInfo.task_list.size() > 0) {
                owner.showingClassRequest = true;
                // Only the first task is shown, and navigateTo opens its linkUrl.
                NewTaskInfo taskInfo = owner.homeData.taskInfo.task_list.get(0);
                owner.mainView.showNotice(View.VISIBLE, taskInfo.title, taskInfo.content);
                StatisticsHelper.logWithArgs("m_rXnhqlye", "main_has_class_request", new String[]{owner.subjectInfo, owner.schoolStage});
            } else {
                // With neither present, the banner is hidden and showingClassRequest keeps its
                // previous value.
                owner.mainView.showNotice(View.GONE, "", "");
            }
        }
    }

    /**
     * Failures change nothing, so any earlier banner stays.
     */
    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
    }
}
