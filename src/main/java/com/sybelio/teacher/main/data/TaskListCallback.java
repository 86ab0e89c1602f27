/*
 * Completes the delayed task list request: it reaches the loader and listener through the
 * DelayedTaskLoadRunnable that sent the request, stores the task info, then reports success under
 * the task list endpoint id.
 */
package com.sybelio.teacher.main.data;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherTaskInfoResponse;

class TaskListCallback implements RequestCallback {

    final DelayedTaskLoadRunnable task;

    TaskListCallback(DelayedTaskLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response calls neither listener method, leaving taskInfo unchanged.
        if (response != null) {
            TeacherTaskInfoResponse mResponse = (TeacherTaskInfoResponse) response;
            task.loader.taskInfo = mResponse.getTaskInfo();
            task.callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_TASK_LIST);
        }
    }

    @Override
    public void onError(int type, String message) {
        task.callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_TASK_LIST, type, message);
    }
}
