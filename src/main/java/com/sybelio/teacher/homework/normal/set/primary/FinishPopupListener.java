/*
 * Dialog button handler that only finishes PrimarySaveSimilarHomeworkActivity; it sets no result
 * and dispatches no event.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class FinishPopupListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySaveSimilarHomeworkActivity activity;

    FinishPopupListener(PrimarySaveSimilarHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
