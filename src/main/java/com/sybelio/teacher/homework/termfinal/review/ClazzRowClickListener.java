/*
 * Handles a tap anywhere on a class row, with the same effect as tapping its check icon. It
 * toggles the status's isSelect, refreshes the icon and lets the adapter report whether any class
 * is now selected. The status it changes is the same TermReviewGroupStatus object held in the
 * adapter's list.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewGroupStatus;

class ClazzRowClickListener implements View.OnClickListener {

    final TermReviewGroupStatus status;
    final ClazzSelectAdapter.ClazzViewHolder viewHolder;
    final ClazzSelectAdapter adapter;

    ClazzRowClickListener(ClazzSelectAdapter adapter, TermReviewGroupStatus status, ClazzSelectAdapter.ClazzViewHolder viewHolder) {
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
