/*
 * Ends a send started by the comment presenter. On success it hides the loading indicator, shows a
 * toast, posts the reload events and closes the presenter's activity. On error it hides the
 * loading indicator and shows the server's message, leaving the screen open for another try.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;

/**
 * The comment was sent: the screens showing the students reload (event 1057), the homework's
 * beans are counted again when beans were given (event 1028), and the comment screen closes.
 */
class CommentSendCallback implements RequestCallback {
    final SetCommentPresenterImpl presenter;

    CommentSendCallback(SetCommentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A detached presenter has no view, so nothing is shown and the activity is not closed.
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        presenter.view.showToast("发送成功");
        EventCenter.post(new EventCenter.Event(1057));
        // Uses the score that was sent; with no beans given there is nothing to count again.
        if (presenter.score > 0) {
            EventCenter.post(new EventCenter.Event(1028));
        }
        ((Activity) presenter.context).finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast(errorMsg);
        }
    }
}
