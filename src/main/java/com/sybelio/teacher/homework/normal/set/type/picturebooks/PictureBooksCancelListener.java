package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.library.ui.dialog.DialogCallback;

/**
 * Only closes the confirm dialog. No action is run.
 */
class PictureBooksCancelListener implements DialogCallback {
    final PictureBooksFragment fragment;

    PictureBooksCancelListener(PictureBooksFragment pictureBooksFragment) {
        this.fragment = pictureBooksFragment;
    }

    @Override
    public void onButtonClick() {
        this.fragment.confirmDialog.dismiss();
    }
}
