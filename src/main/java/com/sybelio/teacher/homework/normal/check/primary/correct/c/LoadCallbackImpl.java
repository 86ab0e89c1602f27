/*
 * Presenter-side handler for the student load. On success it sets the urge button from the list
 * and the corrected flag, then hands the list to the view. On failure it both shows a toast with
 * the message and shows the retry state.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.c;

import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.UrgeCorrectRepository;

import java.util.List;

class LoadCallbackImpl implements UrgeCorrectRepository.LoadCallback {

    final UrgeCorrectPresenter presenter;

    LoadCallbackImpl(UrgeCorrectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadSuccess(List<StudentItem> items, boolean checked) {
        // Results that arrive while no view is attached are discarded.
        if (presenter.view != null) {
            presenter.applyResult(items, checked);
            presenter.view.showStudents(items);
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        if (presenter.view != null) {
            presenter.view.showMessage(errorMessage);
            presenter.view.showLoadError(errorMessage);
        }
    }
}
