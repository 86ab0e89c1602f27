package com.sybelio.teacher.main.home2;

import com.sybelio.library.dialogs.CustomDialog;

/**
 * Dialog callback that keeps a reference to the presenter that created it.
 */
class PageClickListener implements CustomDialog.DialogCallback {

    final PersonalMenuPresenter owner;

    PageClickListener(PersonalMenuPresenter personalMenuPresenter) {
        owner = personalMenuPresenter;
    }

    // Nothing to do on click.
    @Override
    public void onClick() {
    }
}
