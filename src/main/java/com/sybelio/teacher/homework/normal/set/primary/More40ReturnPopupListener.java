/*
 * Counterpart of More40ContinuePopupListener: it logs the same event name with the other button
 * label, but submits nothing and leaves PrimarySaveHomeworkActivity open for changes.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class More40ReturnPopupListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySaveHomeworkActivity activity;

    More40ReturnPopupListener(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "popup_more40min_button_click", new String[]{HomeworkDataStore.getInstance().getSubjectId(), "返回调整"});
    }
}
