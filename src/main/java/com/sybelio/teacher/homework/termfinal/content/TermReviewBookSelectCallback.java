/*
 * Handles the default-book answer for a TermReviewBookSelection. On a ClazzBookResponse it stores
 * the returned book in the selection, copies its id, name, term type and class level into the
 * selection's fields, and mirrors the id and name into the shared HomeworkDataStore before telling
 * the listener. Failures are forwarded under the same default-book endpoint tag.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.data.HomeworkDataStore;

class TermReviewBookSelectCallback implements RequestCallback {
    final TermReviewBookSelection bookSelection;
    final RequestListener listener;

    TermReviewBookSelectCallback(TermReviewBookSelection bookSelection, RequestListener listener) {
        this.bookSelection = bookSelection;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if(response instanceof ClazzBookResponse){
            // defaultBook is overwritten even with null, so an empty answer clears a book set by
            // an earlier load while bookId and the other fields keep their earlier values.
            bookSelection.defaultBook = ((ClazzBookResponse) response).getClazzBook();
            // The listener is told also when no book came back; the selection then keeps its
            // defaults. Another response type ends with no callback at all.
            if (bookSelection.defaultBook != null) {
                bookSelection.bookId = bookSelection.defaultBook.mBookId;
                bookSelection.bookName = bookSelection.defaultBook.mBookName;
                bookSelection.termType = bookSelection.defaultBook.termType;
                bookSelection.clazzLevel = bookSelection.defaultBook.clazzLevel;
                HomeworkDataStore.getInstance().setBookId(bookSelection.defaultBook.mBookId);
                HomeworkDataStore.getInstance().setBookName(bookSelection.defaultBook.mBookName);
            }
            if(listener != null){
                listener.onSuccess(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if(listener != null){
            listener.onFailure(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, errorCode,errorMsg);
        }
    }
}
