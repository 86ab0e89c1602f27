/*
 * Confirm button of the same dialog; it only hides the dialog, because saving and navigation are
 * left to the dialog's selection listener.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class PopupConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final ItemClickListener itemListener;

    PopupConfirmListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick() {
        itemListener.presenter.view.hide();
    }

}
