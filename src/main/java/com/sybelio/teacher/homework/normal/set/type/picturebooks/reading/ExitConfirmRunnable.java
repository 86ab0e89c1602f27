/*
 * Dialog action that resets the shared homework store and picture-book filter state, then finishes
 * the activity behind the presenter.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.reading;

import android.app.Activity;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;

class ExitConfirmRunnable implements Runnable {
    final PictureBookSelectPresenter presenter;

    ExitConfirmRunnable(PictureBookSelectPresenter instance) {
        this.presenter = instance;
    }

    @Override
    public void run() {
        // handleBack passes this to showConfirmDialog, and the cast below requires the presenter's
        // context to be an Activity.
        HomeworkDataStore.getInstance().resetAll();
        PictureBookFilterState.getInstance().clearAll();
        ((Activity) this.presenter.context).finish();
    }
}
