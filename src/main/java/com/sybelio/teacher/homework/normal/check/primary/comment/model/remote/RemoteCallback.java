/*
 * Adapts a network RequestCallback to the model's LoadCallback. It unwraps the finish info from a
 * HomeworkFinishResponse before passing it on, and forwards errors unchanged.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.model.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.CommentModel;

class RemoteCallback implements RequestCallback{
    final RemoteCommentModel owner;
    final CommentModel.LoadCallback callback;

    RemoteCallback(RemoteCommentModel owner, CommentModel.LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type is dropped without calling the callback, so the caller's loading
        // state is left as it is.
        if (response instanceof HomeworkFinishResponse) {
            HomeworkFinishResponse result = (HomeworkFinishResponse) response;
            PrimaryTeacherHomeworkFinishInfo info = result.getFinishInfo();
            callback.onSuccess(info);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Error forwarding is skipped when no callback was supplied.
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
