/*
 * Stores the comment options of the homework settings response on the select-student presenter,
 * where getCommentModules later hands them to the view. A failure clears them to null, while a
 * success without configs leaves whatever was already there.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkConfigsResponse;

/**
 * The homework settings: their comment options are the templates handed on to the comment screen.
 */
class CommentModulesCallback implements RequestCallback {
    final SelectStudentPresenterImpl presenter;

    CommentModulesCallback(SelectStudentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type, or a response without configs, changes nothing.
        if (response instanceof TeacherHomeworkConfigsResponse
                && ((TeacherHomeworkConfigsResponse) response).getConfigs() != null) {
            presenter.commentModules = ((TeacherHomeworkConfigsResponse) response).getConfigs().getComment_options();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Without templates the comment screen loads them itself when asked.
        presenter.commentModules = null;
    }
}
