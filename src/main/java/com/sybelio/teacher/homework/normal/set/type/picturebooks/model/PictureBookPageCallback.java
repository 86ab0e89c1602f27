/*
 * Appends each page of a PictureBookListLoader request to the loader's pictureBooks and reports it
 * under the picture book search endpoint; errors reach the listener unchanged.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.PictureBookSearchResult;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class PictureBookPageCallback implements RequestCallback {

    final PictureBookListLoader owner;
    final RequestListener callback;

    PictureBookPageCallback(PictureBookListLoader owner, RequestListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Without a listener the page is discarded and the loader's list stays as it was.
        if (callback == null) {
            return;
        }
        PictureBookSearchResult searchResult = (PictureBookSearchResult) response;
        // A response without a result neither changes the list nor notifies the listener. A result
        // with a null book list still notifies.
        if (searchResult.getResult() != null) {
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
