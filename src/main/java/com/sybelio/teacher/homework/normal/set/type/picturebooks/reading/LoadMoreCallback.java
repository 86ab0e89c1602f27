/*
 * Receives the outcome of a picture-book list request made by PictureBookHistoryPresenter and
 * updates that presenter's view. On success it hides the load-more footer and re-renders the
 * loaded books; on failure it passes the server message and code to the view.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

class LoadMoreCallback implements RequestListener {
    final PictureBookHistoryPresenter presenter;

    LoadMoreCallback(PictureBookHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiEndpoint api) {
        // Skipped when the view has detached before the response arrives.
        if (presenter.view != null) {
            presenter.view.showSuccessState("");
            presenter.view.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
            presenter.showBooks();
        }
    }

    @Override
    public void onFailure(ApiEndpoint object, int errorCode, String errorMsg) {
        if (presenter.view != null) {
            presenter.view.showLoadError(errorMsg, errorCode);
        }
    }
}
