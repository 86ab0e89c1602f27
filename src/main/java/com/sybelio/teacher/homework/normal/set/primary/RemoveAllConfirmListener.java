/*
 * Confirm handler for the preview fragment's clear dialog: it closes the dialog, clears the
 * question data in HomeworkDataStore, logs the removal and dispatches event 1007.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class RemoveAllConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherPreViewFragment fragment;

    RemoveAllConfirmListener(PrimaryTeacherPreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.clearDialog.dismiss();
        // The store is cleared before the event goes out, so handlers of 1007 run against the
        // cleared store.
        HomeworkDataStore.getInstance().clearQuestionData();
        StatisticsHelper.logSimple("preview", "remove_all_success");
        EventCenter.dispatch(new EventCenter.Event(1007));
    }
}
