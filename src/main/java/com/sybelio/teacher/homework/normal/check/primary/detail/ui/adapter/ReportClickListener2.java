/*
 * Click handler for a recite holder. It logs a click event tagged with the current subject, then
 * dispatches event 1055 through EventCenter rather than opening a screen itself. Whatever listens
 * for that event decides what happens next.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;

class ReportClickListener2 implements View.OnClickListener {

    ReportClickListener2(QuestionDetailAdapter.ReciteHolder reciteHolder) {
        this.owner = reciteHolder;
    }

    final QuestionDetailAdapter.ReciteHolder owner;

    @Override
    public void onClick(View v) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_question_number_click", new String[]{
                PrimaryTeacherHomeworkResultDetailActivity.subject
        });
        EventCenter.dispatch(new EventCenter.Event(1055));
    }
}
