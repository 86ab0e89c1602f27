/*
 * Delivers list-load results from the repository to the presenter's view, and drops them when no
 * view is attached.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.presenter;

import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.UnFinishModel;

import java.util.List;

class ListCallbackImpl implements UnFinishModel.ListCallback {

    final UnFinishPresenterImpl presenter;

    ListCallbackImpl(UnFinishPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListLoaded(List<StudentItem> studentItems) {
        if (presenter.view != null) {
            presenter.view.showUnFinishList(studentItems);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // On failure the message is shown both as a toast and in the error view, which then offers
        // a retry.
        if (presenter.view != null) {
            presenter.view.showMessage(errorMsg);
            presenter.view.showError(errorMsg);
        }
    }
}
