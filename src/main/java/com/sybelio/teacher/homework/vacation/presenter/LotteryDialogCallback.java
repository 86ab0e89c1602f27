/*
 * Confirm-button listener for the assignment result dialog: a click makes the owning
 * VacationConfirmPresenter post its completion event and finish its activity.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class LotteryDialogCallback implements AlertDialogFactory.OnButtonClickListener {
    final AssignResultCallback parent;

    LotteryDialogCallback(AssignResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        parent.presenter.closeAndNotify();
    }
}
