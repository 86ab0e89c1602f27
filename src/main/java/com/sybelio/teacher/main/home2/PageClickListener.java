/*
 * Dialog button listener that keeps a reference to the personal menu presenter that created it and
 * takes no action when clicked.
 */
package com.sybelio.teacher.main.home2;

import com.sybelio.library.dialog.AlertDialogFactory;

class PageClickListener implements AlertDialogFactory.OnButtonClickListener {

    final PersonalMenuPresenter owner;

    PageClickListener(PersonalMenuPresenter personalMenuPresenter) {
        owner = personalMenuPresenter;
    }

    // Nothing to do on click.
    @Override
    public void onClick() {
    }
}
