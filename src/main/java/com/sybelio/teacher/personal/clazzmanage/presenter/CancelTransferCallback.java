/*
 * Cancel-button handler for the confirm dialog that TeacherTransferPresenter builds; its click
 * changes no state.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelTransferCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherTransferPresenter presenter;

    CancelTransferCallback(TeacherTransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // nothing do
    }
}
