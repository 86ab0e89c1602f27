/*
 * Presenter-side handler for the reminder request. Both outcomes hide the loading dialog first.
 * Only a result equal to "success" goes on to dispatch event 1056, show a confirmation toast and
 * close the screen; any other result only hides the dialog.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.c;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.UrgeCorrectRepository;

class UrgeCallbackImpl implements UrgeCorrectRepository.UrgeCallback {

    final UrgeCorrectPresenter presenter;

    UrgeCallbackImpl(UrgeCorrectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUrgeSuccess(String result) {
        if (presenter.view != null) {

            presenter.view.showLoading(false);

            if ("success".equals(result)) {
                EventCenter.dispatch(new EventCenter.Event(1056));
                presenter.view.showMessage(presenter.context.getResources().getString(R.string.homework_ok_urge_correct_tips));
                ((Activity)presenter.context).finish();
            }
        }
    }

    @Override
    public void onUrgeError(int errorCode, String errorMessage) {
        if (presenter.view != null) {

            presenter.view.showLoading(false);
            presenter.view.showMessage(errorMessage);
        }
    }
}
