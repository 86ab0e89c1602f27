/*
 * Listener for the series load that RecommendReadingPresenter.refresh starts. On success it shows
 * the success state and has the presenter build its adapter. On failure it shows the message.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class SeriesRecommendCallback implements RequestListener {
    final RecommendReadingPresenter presenter;

    SeriesRecommendCallback(RecommendReadingPresenter instance) {
        this.presenter = instance;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (this.presenter.view != null) {
            this.presenter.view.showSuccessState("");
            this.presenter.setupAdapter();
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        if (this.presenter.view != null) {
            // The request's own error code is not passed on; -1 is shown instead.
            this.presenter.view.showLoadError(message, -1);
        }
    }
}
