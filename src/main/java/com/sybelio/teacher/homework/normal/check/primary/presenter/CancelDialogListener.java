/*
 * Cancel-button listener that confirmDelete gives to the delete dialog. Its click does nothing, so
 * the list and deletePosition stay as they are.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkListPresenter presenter;

    CancelDialogListener(PrimaryHomeworkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {

    }

}
