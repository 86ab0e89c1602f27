/*
 * Receives the class-book response for PaperSelectPresenter and writes the book, its name and its
 * id into the presenter. It then asks the presenter to request that book's papers, so paper
 * loading starts only once a book is known.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * Handles the class-book request for PaperSelectPresenter.
 */
class BookLoadCallback implements RequestCallback {


    final PaperSelectPresenter presenter;

    BookLoadCallback(PaperSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ClazzBookResponse clazzBookResponse = (ClazzBookResponse) response;
        presenter.bookItem = clazzBookResponse.getClazzBook();
        // A null book stops the chain here: no paper request is made, and bookName and bookId keep
        // their earlier values.
        if (presenter.bookItem != null) {
            presenter.bookName = presenter.bookItem.mBookName;
            presenter.bookId = presenter.bookItem.mBookId;
            presenter.requestBookPapers();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // On failure the loading indicator gives way to the error state and a reload button.
        presenter.view.hideLoading();
        presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, message);
        presenter.view.showErrorButton(true, "重新加载");
    }
}
