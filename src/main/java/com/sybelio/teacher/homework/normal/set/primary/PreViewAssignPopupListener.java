/*
 * Assign button handler on the preview activity's confirm popup: it logs the click with section id
 * and object key, closes the popup and moves on through openHomeworkSetting.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class PreViewAssignPopupListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryTeacherPreViewActivity activity;

    PreViewAssignPopupListener(PrimaryTeacherPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "popup_lesstitle_assignHomework_click", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectKey()});
        // Unlike the adjust path, this path does not finish the activity here; it hands off to
        // openHomeworkSetting.
        activity.confirmDialog.dismiss();
        activity.openHomeworkSetting();
    }
}
