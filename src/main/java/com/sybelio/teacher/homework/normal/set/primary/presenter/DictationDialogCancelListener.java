/*
 * Cancel button of the dictation-type selection dialog: logs a statistics event tagged with the
 * class-and-group id and then closes the selection page. The id is read from the presenter's data
 * model at the moment of the click.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.StatisticsHelper;

class DictationDialogCancelListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkPresenter presenter;

    DictationDialogCancelListener(PrimaryHomeworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        // The cancel is logged before the selection dialog is dismissed.
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "app_WD_dictation_typs_election_popover_cancel_button_click", new String[]{presenter.dataModel.getClazzAndGroupId()});
        presenter.view.dismissSelectionPage();
    }

}
