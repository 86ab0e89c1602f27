/*
 * Dismisses the fragment's confirm dialog when its cancel button is tapped and runs nothing else.
 * The dialog is read from the fragment at tap time.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.library.dialog.AlertDialogFactory;

class PictureBooksCancelListener implements AlertDialogFactory.OnButtonClickListener {
    final PictureBooksFragment fragment;

    PictureBooksCancelListener(PictureBooksFragment pictureBooksFragment) {
        this.fragment = pictureBooksFragment;
    }

    @Override
    public void onClick() {
        this.fragment.confirmDialog.dismiss();
    }
}
