/*
 * Handles the result of a homework comment-and-reward submission for the edit presenter. On
 * success it hides loading, confirms, tells the list to reload and closes the screen. On failure
 * it shows the server message and keeps the screen open for another try.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;

class SubmitCallback implements RequestCallback{
    final CommentEditPresenterImpl presenter;
    SubmitCallback(CommentEditPresenterImpl presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(BaseResponse response) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast("发送成功");
            // Clearing awaitingSubmit after dispatching 1057 keeps detachView from sending a
            // second reload when the activity finishes.
            EventCenter.dispatch(new EventCenter.Event(1057));
            presenter.awaitingSubmit = false;
            ((Activity)presenter.context).finish();
        }
    }
    @Override
    public void onError(int code, String message) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast(message);
        }
    }
}
