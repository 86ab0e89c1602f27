/*
 * Handles the objective content response for a PictureBookHomeworkManager. It stores the preview
 * URL in the shared PictureBookFilterState and the content list in the manager, then notifies the
 * listener; errors are passed on unchanged.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ObjectiveContentResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class ObjectiveContentCallback implements RequestCallback {

    final PictureBookHomeworkManager owner;
    final RequestListener callback;

    ObjectiveContentCallback(PictureBookHomeworkManager owner, RequestListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With no listener the response is dropped, and neither the filter state nor the manager
        // is updated.
        if (callback != null) {
            ObjectiveContentResponse response1 = (ObjectiveContentResponse) response;
            PictureBookFilterState.getInstance().setPreviewUrl(response1.getPreviewUrl());
            // contents must be assigned before applyAllModuleFilters, because that method reads it
            // to refill the level, series and topic filters.
            owner.contents = response1.getContentList();
            owner.applyAllModuleFilters();
            callback.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT, errorCode, msg);
        }
    }
}
