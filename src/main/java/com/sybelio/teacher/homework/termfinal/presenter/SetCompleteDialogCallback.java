/*
 * Confirm-button handler for the assignment-complete dialog. It dispatches event 1058, which
 * TermReviewAssignPresenter handles by reloading its type list, then finishes the preview Activity
 * reached through the assign callback's presenter.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

class SetCompleteDialogCallback implements AlertDialogFactory.OnButtonClickListener {
    final PreviewAssignCallback assignCallback;

    SetCompleteDialogCallback(PreviewAssignCallback assignCallback) {
        this.assignCallback = assignCallback;
    }

    @Override
    public void onClick() {
        EventCenter.dispatch(new EventCenter.Event(1058));
        ((Activity) assignCallback.presenter.context).finish();
    }
}
