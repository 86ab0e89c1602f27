/*
 * Dialog button handler whose onClick is empty, so a click runs no code of its own in
 * PrimarySaveHomeworkActivity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class NoopPopupListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySaveHomeworkActivity activity;

    NoopPopupListener(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
