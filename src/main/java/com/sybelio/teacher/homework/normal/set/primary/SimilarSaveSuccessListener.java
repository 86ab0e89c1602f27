/*
 * Dialog button handler that dispatches EventCenter event 1023 and then event 1021, and only after
 * both finishes PrimarySaveSimilarHomeworkActivity, so the dispatches happen while the activity is
 * still open.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

class SimilarSaveSuccessListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySaveSimilarHomeworkActivity activity;

    SimilarSaveSuccessListener(PrimarySaveSimilarHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        EventCenter.dispatch(new EventCenter.Event(1023));
        EventCenter.dispatch(new EventCenter.Event(1021));
        activity.finish();
    }
}
