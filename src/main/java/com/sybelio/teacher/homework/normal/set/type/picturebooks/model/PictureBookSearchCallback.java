/*
 * Stores each page of a PictureBookHomeworkManager search in the manager's pictureBooks and
 * noMoreData, then notifies the listener; errors reach the listener unchanged.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.PictureBookSearchResult;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class PictureBookSearchCallback implements RequestCallback {

    final PictureBookHomeworkManager owner;
    final RequestListener callback;

    PictureBookSearchCallback(PictureBookHomeworkManager owner, RequestListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (callback == null) {
            return;
        }
        PictureBookSearchResult searchResult = (PictureBookSearchResult) response;
        // A response without a result changes nothing, and the listener is not called.
        if (searchResult.getResult() != null) {
            // Decided from this page alone: a null or empty list means the end, and any non-empty
            // page, even a short one, leaves it false.
            owner.noMoreData = searchResult.getResult().picture_book_list == null
                    || searchResult.getResult().picture_book_list.size() == 0;
            // Page 1 replaces the list and later pages append, so a search started after
            // resetPaging never mixes with older results.
            if (owner.pageNum == 1) {
                owner.pictureBooks.clear();
            }
            if (searchResult.getResult().picture_book_list != null) {
                owner.pictureBooks.addAll(searchResult.getResult().picture_book_list);
            }
            callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH, errorCode, msg);
        }
    }
}
