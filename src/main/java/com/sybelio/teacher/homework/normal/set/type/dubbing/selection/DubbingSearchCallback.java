/*
 * Appends each returned page of dubbings to the loader's items and then tells the listener;
 * success and failure are both reported under the picture-book search endpoint.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.DubbingListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class DubbingSearchCallback implements RequestCallback {
    final RequestListener callback;
    final DubbingPageLoader owner;

    DubbingSearchCallback(DubbingPageLoader owner, RequestListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // With no listener the page is not appended either.
        if (callback != null) {
            DubbingListResponse response = (DubbingListResponse) baseResponse;
            // A null item list adds nothing and leaves the listener uncalled.
            if (response.getDubbingItems() != null) {
                owner.items.addAll(response.getDubbingItems());
                callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH);
            }
        }
    }

    @Override
    public void onError(int status, String message) {
        if (callback != null) {
            // Errors leave items unchanged.
            callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH, status, message);
        }
    }
}
