/*
 * Handles clicks on the habit header's detail link. When the owning adapter has a non-empty
 * homework id, it logs a statistics event with the homework and group ids, then opens the
 * diagnosis detail activity with both ids as extras.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkDiagnosisDetailActivity;
import com.sybelio.utils.StringUtils;

class HabitClickListener implements View.OnClickListener {

    final HomeworkDetailAdapter.HabitItem owner;

    HabitClickListener(HomeworkDetailAdapter.HabitItem habitItem) {
        owner = habitItem;
    }

    @Override
    public void onClick(View v) {
        // The ids are read at click time, so setIds must have run before the click; with an empty
        // id the click does nothing.
        if (!StringUtils.isEmpty(owner.adapter.homeworkId)) {
            StatisticsHelper.logWithArgs("m_6s9azxGx", "habit_symptom_click", new String[]{
                    owner.adapter.homeworkId, owner.adapter.groupId});
            Intent intent = new Intent(owner.adapter.context,
                    PrimaryTeacherHomeworkDiagnosisDetailActivity.class);
            intent.putExtra("key_homework_id", owner
                    .adapter.homeworkId);
            intent.putExtra("group_id", owner.adapter
                .groupId);
            owner.adapter.context.startActivity(intent);
        }
    }
}
