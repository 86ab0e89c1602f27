package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.CustomAlertDialog;

class ActivityFinishListener implements CustomAlertDialog.DialogCallback {
    final PrimaryHomeworkPresenter presenter;

    ActivityFinishListener(PrimaryHomeworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // Shows the empty state of the view.
        presenter.view.showEmpty();
    }

}
