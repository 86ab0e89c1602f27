/*
 * Sits between the shared model and a caller's load callback. Each successful load first rebuilds
 * the model's tabs from the result and then notifies the caller.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.model;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;

class CommentLoadCallback implements CommentModel.LoadCallback {
    final CommentModelImpl owner;
    final CommentModel.LoadCallback callback;

    CommentLoadCallback(CommentModelImpl owner, CommentModel.LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PrimaryTeacherHomeworkFinishInfo result) {
        // Tabs are rebuilt even when no callback was given, but the template list is cached only
        // when one was.
        owner.updateTabs(result);
        if (callback != null) {
            owner.commentItems = result.hw_comment_template;
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
