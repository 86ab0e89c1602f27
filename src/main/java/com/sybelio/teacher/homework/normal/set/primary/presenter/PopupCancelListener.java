/*
 * Cancel button of the dictation-mode dialog opened from the quick-select popup. It logs the
 * cancel click with the current class/group ids, then hides the dialog through the set presenter's
 * view without saving any choice.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class PopupCancelListener implements AlertDialogFactory.OnButtonClickListener {
    final ItemClickListener itemListener;

    PopupCancelListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "app_WD_dictation_typs_election_popover_cancel_button_click", new String[]{HomeworkDataStore.getInstance().getClazzGroupIds()});
        itemListener.presenter.view.hide();
    }

}
