/*
 * Counterpart of Min25ContinuePopupListener: it logs the same event name with the other button
 * label, but submits nothing and leaves PrimarySaveHomeworkActivity open for changes.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class Min25ReturnPopupListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySaveHomeworkActivity activity;

    Min25ReturnPopupListener(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "popup_25min_button_click", new String[]{HomeworkDataStore.getInstance().getSubjectId(), "返回调整"});
    }
}
