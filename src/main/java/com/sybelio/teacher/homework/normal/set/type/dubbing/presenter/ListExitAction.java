/*
 * Confirmation action that DubbingListPresenter.handleBack hands to its dialog; running it clears
 * HomeworkDataStore and finishes hostContext, which must be an Activity.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import android.app.Activity;

import com.sybelio.teacher.data.HomeworkDataStore;

class ListExitAction implements Runnable {
    final DubbingListPresenter presenter;

    ListExitAction(DubbingListPresenter p) {
        presenter = p;
    }

    @Override
    public void run() {
        HomeworkDataStore.getInstance().resetAll();
        ((Activity) presenter.hostContext).finish();
    }
}
