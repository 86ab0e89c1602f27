/*
 * Cancel-button handler that only dismisses the fragment's confirmDialog and runs no follow-up
 * action.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.library.dialog.AlertDialogFactory;

class FragmentDismissDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final EnglishDubbingFragment fragment;

    FragmentDismissDialogListener(EnglishDubbingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.confirmDialog.dismiss();
    }
}
