/*
 * Cancel button of the complete-info confirm dialog; it only logs the statistics event with the
 * cancel label and does nothing else with the activity.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.StatisticsHelper;

class CompleteInfoCancelCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherRegisterCompleteInfoActivity activity;

    CompleteInfoCancelCallback(final TeacherRegisterCompleteInfoActivity completeInfoActivity) {
        activity = completeInfoActivity;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "pefect_info_submit_button_click", new String[]{"取消"});
    }
}
