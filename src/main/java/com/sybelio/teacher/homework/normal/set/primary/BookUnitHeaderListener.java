/*
 * Handles header clicks on the book-and-unit screen, where index 0 acts as cancel.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

class BookUnitHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryTeacherSetBookAndUnitActivity activity;

    BookUnitHeaderListener(PrimaryTeacherSetBookAndUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(final int i) {
        // Only index 0 is handled. It logs the click with clazzAndGroupId, then closes the
        // view.
        if (i == 0) {
            // The log carries the class and group id as its only argument, under the same event id
            // used by the other listeners here.
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_selectbook_cancel_click", new String[]{this.activity.clazzAndGroupId});
            this.activity.closePage();
        }
    }
}
