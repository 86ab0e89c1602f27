/*
 * Runs when the dialog shown after a successful assignment is confirmed. It dispatches event 1058,
 * which BasicAssignPresenter handles by finishing its Activity, then finishes the presenter's
 * Activity itself.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * 布置结果对话框
 * @see BasicAssignPresenter
 */
class SubmitDialogConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final SubmitRequestCallback requestCallback;

    SubmitDialogConfirmListener(SubmitRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onClick() {
        EventCenter.dispatch(new EventCenter.Event(1058));//通知Activity可以消亡了
        ((Activity) requestCallback.presenter.context).finish();
    }
}
