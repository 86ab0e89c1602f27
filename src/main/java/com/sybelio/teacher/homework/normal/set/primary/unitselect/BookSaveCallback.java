/*
 * Request callback for saving a book during unit selection. Success and failure both go to the
 * model's bookSaveListener, which is read when the callback runs rather than when it is built.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;

/**
 * Forwards the outcome to bookSaveListener without reading the response. The listener must be set
 * before saveBook.
 */
class BookSaveCallback implements RequestCallback {

    final UnitSelectModel model;

    BookSaveCallback(UnitSelectModel model) {

        this.model = model;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        model.bookSaveListener.onBookSaved();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        // The error code and message are handed on unchanged.
        model.bookSaveListener.onBookSaveError(errorCode, errorMsg);
    }
}
