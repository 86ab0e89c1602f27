/*
 * Handles the answer to the final submit posted by SubmitClazzTask. On success it hides loading
 * and either shows the class-created dialog or, when the screen was opened with a school id,
 * navigates to the main screen passing ifBlocked. On failure it shows a NetworkErrorUtil message.
 * Both paths are skipped once the view is detached.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

/**
 * 提交班级请求回调
 */

class SubmitClazzCallback implements ClassDetailSource.ClassDetailCallback {

    final SubmitClazzTask task;

    SubmitClazzCallback(SubmitClazzTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        //如果UI可见
        if (task.presenter.view != null) {
            task.presenter.view.hideLoading();

            // fromSchoolList was set in handleIntent from whether the school_id extra was present.
            if (!task.presenter.fromSchoolList) {
                task.presenter.view.showClassCreatedDialog();
            } else {
                task.presenter.view.navigateToMain(task.presenter.ifBlocked);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (task.presenter.view != null) {
            task.presenter.view.hideLoading();

            String errorMessage = NetworkErrorUtil.getErrorMessage(task.presenter.context, errorCode, errorMsg);
            task.presenter.view.showToastMessage(errorMessage);
        }
    }
}
