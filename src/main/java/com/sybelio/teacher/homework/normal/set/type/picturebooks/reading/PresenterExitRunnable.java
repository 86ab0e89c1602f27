package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import android.app.Activity;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;

/**
 * Confirm action for the leave dialog. It does the same reset as the question-free branch of
 * handleBack, then closes the page.
 */
class PresenterExitRunnable implements Runnable {
    final PictureBookDetailPresenter presenter;

    PresenterExitRunnable(PictureBookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        HomeworkDataStore.getInstance().resetAll();
        PictureBookFilterState.getInstance().clearAll();
        ((Activity) presenter.context).finish();
    }
}
