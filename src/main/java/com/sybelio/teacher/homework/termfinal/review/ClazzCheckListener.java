/*
 * Handles a tap on a class's check icon. It flips that class's selected flag, redraws the icon
 * from the new flag, and has the adapter work out again whether any class is selected.
 * ClazzSelectAdapter attaches a new instance to each unassigned row it binds.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewGroupStatus;

class ClazzCheckListener implements View.OnClickListener {

    final TermReviewGroupStatus status;
    final ClazzSelectAdapter.ClazzViewHolder viewHolder;
    final ClazzSelectAdapter adapter;

    ClazzCheckListener(ClazzSelectAdapter adapter, TermReviewGroupStatus status, ClazzSelectAdapter.ClazzViewHolder viewHolder) {
        this.adapter = adapter;
        this.status = status;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        status.isSelect = !status.isSelect;
        viewHolder.checkView.setImageResource(status.isSelect ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);

        adapter.notifySelectState();
    }
}
