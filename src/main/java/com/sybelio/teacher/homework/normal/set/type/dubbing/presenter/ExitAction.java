/*
 * Confirmation action that DubbingDetailPresenter.handleBack hands to its dialog; running it
 * clears HomeworkDataStore and finishes the presenter's Activity.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import android.app.Activity;

import com.sybelio.teacher.data.HomeworkDataStore;

class ExitAction implements Runnable {
    final DubbingDetailPresenter presenter;

    ExitAction(DubbingDetailPresenter p) {
        presenter = p;
    }

    @Override
    public void run() {
        HomeworkDataStore.getInstance().resetAll();
        ((Activity) presenter.context).finish();
    }
}
