/*
 * Close button handler for the book selection screen: it logs a close-click statistic tagged with
 * the activity's subject, then finishes the activity.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;

class InfantSelectBookCloseClickListener implements View.OnClickListener {
    final InfantTeacherSelectBookActivity activity;

    InfantSelectBookCloseClickListener(InfantTeacherSelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_change_book_close_click", new String[] {activity.subject});
        activity.finish();
    }
}
