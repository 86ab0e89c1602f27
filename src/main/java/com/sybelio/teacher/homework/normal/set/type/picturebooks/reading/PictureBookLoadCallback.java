/*
 * Listener for the book search that searchBooks starts. On success it rebuilds the grid from the
 * model and clears the loading UI. On failure it shows the message and error code, then dismisses
 * the loading dialog.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class PictureBookLoadCallback implements RequestListener {
    final PictureBookSelectPresenter presenter;

    PictureBookLoadCallback(PictureBookSelectPresenter instance) {
        this.presenter = instance;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        // With a null view the result is dropped and nothing is redrawn.
        if (this.presenter.view != null) {
            // The adapter is refilled first, so the list is current before the success state and
            // dialog dismissal.
            this.presenter.refreshAdapter();
            this.presenter.view.showSuccessState("");
            this.presenter.view.dismissLoadingDialog("");
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        if (this.presenter.view != null) {
            this.presenter.view.showLoadError(message, errorCode);
            this.presenter.view.dismissLoadingDialog("");
        }
    }
}
