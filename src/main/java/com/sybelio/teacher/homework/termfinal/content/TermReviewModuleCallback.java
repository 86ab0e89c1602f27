/*
 * Takes the module list of a book for a TermReviewBookSelection. On a TermReviewModuleListResponse
 * it replaces the selection's modules, stores the preview address in HomeworkDataStore and then
 * calls the listener under the default-book endpoint tag.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TermReviewModuleListResponse;
import com.sybelio.teacher.data.HomeworkDataStore;

class TermReviewModuleCallback implements RequestCallback {
    final TermReviewBookSelection bookSelection;
    final RequestListener listener;

    TermReviewModuleCallback(TermReviewBookSelection bookSelection, RequestListener listener) {
        this.bookSelection = bookSelection;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof TermReviewModuleListResponse) {
            TermReviewModuleListResponse moduleResponse = (TermReviewModuleListResponse) response;
            // Clearing empties the list object that any caller got earlier from getModules, before
            // the field is pointed at the response's list.
            bookSelection.modules.clear();
            // The preview page's address (domain joined with the preview URL) is stored through
            // setReviewTermId.
            HomeworkDataStore.getInstance().setReviewTermId(moduleResponse.getDomain() + moduleResponse.getPreviewUrl());
            bookSelection.modules = moduleResponse.getModuleItems();
            // A response of another type never reaches the listener, so the caller hears neither
            // success nor failure.
            if (listener != null) {
                listener.onSuccess(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onFailure(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, errorCode, errorMsg);
        }
    }
}
