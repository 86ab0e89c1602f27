package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class ActivityFinishListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkPresenter presenter;

    ActivityFinishListener(PrimaryHomeworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // Shows the empty state of the view.
        presenter.view.dismissSelectionPage();
    }

}
