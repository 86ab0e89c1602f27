/*
 * Close button handler for the set-book screen: it logs the close together with the activity's
 * subject, then finishes the activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;

class CloseClickListener implements View.OnClickListener {
    final PrimaryTeacherSetBookActivity activity;

    CloseClickListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_change_book_close_click", new String[]{activity.subject});
        this.activity.finish();
    }
}
