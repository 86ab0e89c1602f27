/*
 * Cancel button handler of the delete confirmation dialog; its onClick does nothing, so the list
 * and the stored deletePosition stay unchanged.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class DeleteCancelListener implements AlertDialogFactory.OnButtonClickListener {
    final ExpandingHomeworkPresenterImpl presenter;

    DeleteCancelListener(ExpandingHomeworkPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {

    }
}
