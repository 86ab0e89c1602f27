/*
 * Click handler for one question's progress ring. It logs a click event tagged with the subject
 * and the item's type name, then opens the analysis screen with the item's full question list and
 * the tapped row's position.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkAnalysisActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;

class QuestionAnalysisClickListener implements View.OnClickListener {

    QuestionAnalysisClickListener(QuestionViewHolder questionViewHolder, int position) {
        this.owner = questionViewHolder;
        this.position = position;
    }

    final QuestionViewHolder owner;
    final int position;

    @Override
    public void onClick(View v) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_question_number_click",
                new String[]{PrimaryTeacherHomeworkResultDetailActivity.subject, owner.owner.item.typeName});
        Intent intent = new Intent(owner.owner.context, PrimaryTeacherHomeworkAnalysisActivity.class);
        // The whole list is sent together with an index, so a page_index of 2 refers to the third
        // question in the list. That is the same row the holder labels as question 3.
        intent.putParcelableArrayListExtra("question_data", owner.owner.item.questions);
        intent.putExtra("page_index", position);
        owner.owner.context.startActivity(intent);
    }
}
