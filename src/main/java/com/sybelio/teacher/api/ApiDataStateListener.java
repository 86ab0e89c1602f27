/*
 * Bridges RequestCallback to three presenter-style callbacks, so subclasses implement those and
 * never handle the raw callback methods.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.BaseResponse;

/**
 * A request callback that hands on the data of the answer instead of the answer itself: the book
 * list of a book list answer, else the answer's error code (0 once parsed). The answer is passed as
 * the tag.
 */
public abstract class ApiDataStateListener<T> implements RequestCallback {

    public abstract void onPresentSuccess(T data, Object tag);

    public abstract void onPresentTagSuccess(int state, T data, Object tag);

    public abstract void onPresentError(int errorCode, String message, Object tag);

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        Object data;
        if (response instanceof BookListResponse) {
            data = ((BookListResponse) response).getBookList();
        } else {
            data = response.getErrorCode();
        }
        // T must match what arrives here: a book list for BookListResponse, an Integer otherwise;
        // the unchecked cast lets a mismatch surface only where the subclass uses the data.
        onPresentSuccess((T) data, response);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors carry no tag, since no response exists on this path.
        onPresentError(errorCode, errorMsg, null);
    }
}
