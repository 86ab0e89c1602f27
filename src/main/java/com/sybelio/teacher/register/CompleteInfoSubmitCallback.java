/*
 * Submit button of the complete-info confirm dialog: it logs the statistics event with the submit
 * label, then calls submit on the presenter, which must be a SchoolSelectPresenter.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;

class CompleteInfoSubmitCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherRegisterCompleteInfoActivity activity;

    CompleteInfoSubmitCallback(final TeacherRegisterCompleteInfoActivity completeInfoActivity) {
        activity = completeInfoActivity;
    }

    @Override
    public void onClick() {
        // Logging runs first, so the click is recorded even if submit throws.
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "pefect_info_submit_button_click", new String[]{"提交"});
        ((SchoolSelectContract.SchoolSelectPresenter) activity.presenter).submit();
    }
}
