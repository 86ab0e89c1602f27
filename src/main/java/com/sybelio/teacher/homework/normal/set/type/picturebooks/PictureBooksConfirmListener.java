/*
 * Handles the confirm button of the fragment's dialog. It dismisses the dialog first and then runs
 * the action passed in at construction.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.library.dialog.AlertDialogFactory;

class PictureBooksConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final PictureBooksFragment fragment;
    /**
     * Work to run on confirm. It must be non-null, because onClick calls it unchecked.
     */
    final Runnable action;

    PictureBooksConfirmListener(PictureBooksFragment pictureBooksFragment, Runnable runnable) {
        this.fragment = pictureBooksFragment;
        this.action = runnable;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
        this.action.run();
    }
}
