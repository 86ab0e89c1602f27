/*
 * Dialog button handler that only closes the dictation-type selection page; unlike the cancel
 * handler, it logs nothing.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class DictationDialogDismissListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkPresenter presenter;

    DictationDialogDismissListener(PrimaryHomeworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // Dismisses the view's selection dialog.
        presenter.view.dismissSelectionPage();
    }

}
