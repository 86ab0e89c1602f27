/*
 * Handles the reminder response, and does nothing when no view is attached. Both outcomes dismiss
 * the loading dialog. A "success" result also dispatches an event, shows a confirmation toast and
 * closes the screen; an error shows its message as a toast.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.UnFinishModel;

class UrgeCallbackImpl implements UnFinishModel.UrgeCallback {

    final UnFinishPresenterImpl presenter;

    UrgeCallbackImpl(UnFinishPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUrgeSuccess(String result) {
        if (presenter.view != null) {
            presenter.view.showLoading(false);
            // Any other result only hides the dialog; the screen stays open and shows no message.
            if ("success".equals(result)) {
                // notify other screens that the urge request went through
                EventCenter.dispatch(new EventCenter.Event(1056));
                // The finish call below casts the presenter's context to Activity. This holds
                // because the activity passes itself to UnFinishPresenterImpl.
                presenter.view.showMessage(
                        presenter.context.getResources().getString(R.string.homework_ok_urge_correct_tips));
                ((Activity) presenter.context).finish();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (presenter.view != null) {
            presenter.view.showLoading(false);
            presenter.view.showMessage(errorMsg);
        }
    }
}
