/*
 * Bridges the habit detail request to a listener: a successful response of the expected type is
 * stored on the model before the listener is told, and errors are passed on with the error code
 * and message.
 */
package com.sybelio.teacher.homework.normal.check.primary.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.HomeworkDiagnosisDetailResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class HabitDetailCallback implements RequestCallback {

    final HabitDetailModel model;
    final RequestListener listener;

    HabitDetailCallback(HabitDetailModel habitDetailModel, RequestListener requestListener) {
        this.model = habitDetailModel;
        this.listener = requestListener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Store the loaded detail on the model, then notify the listener
        if (response != null && this.listener != null && (response instanceof HomeworkDiagnosisDetailResponse)) {
            HomeworkDiagnosisDetailResponse diagnosisDetailResponse = (HomeworkDiagnosisDetailResponse) response;
            this.model.diagnosisDetail = diagnosisDetailResponse.getDiagnosisDetail();
            this.listener
                    .onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_DIAGNPSIS_HABIT_DETAIL);
        }
    }

    /**
     * Errors report the same endpoint constant as success, so one listener can tell which request
     * finished; with no listener the error is dropped.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        if (this.listener != null) {
            this.listener.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_DIAGNPSIS_HABIT_DETAIL, errorCode, errorMessage);
        }
    }
}
