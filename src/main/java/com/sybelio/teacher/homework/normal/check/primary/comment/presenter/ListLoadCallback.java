/*
 * Delivers a finished list load to the list presenter's view. On success it shows the model's
 * tabs, which CommentLoadCallback has already rebuilt, and refreshes the confirm button. On error
 * it shows the message. Either way, it hides the loading indicator if the view is still attached.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.presenter;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.CommentModel;

class ListLoadCallback implements CommentModel.LoadCallback {
    final CommentListPresenter presenter;

    ListLoadCallback(CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PrimaryTeacherHomeworkFinishInfo result) {
        if (presenter.view != null) {
            presenter.view.showTabs(presenter.commentModel.getTabs());
            presenter.view.updateConfirmButton();
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (presenter.view != null) {
            presenter.view.showToast(message);
            presenter.view.hideLoading();
        }
    }
}
