package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Cancel side of the fragment's confirm dialog: it only dismisses the dialog.
 */
class FragmentDismissDialogListener implements CommonDialog.DialogCallback {
    final EnglishDubbingFragment fragment;

    FragmentDismissDialogListener(EnglishDubbingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick() {
        fragment.confirmDialog.dismiss();
    }
}
