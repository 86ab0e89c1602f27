/*
 * Handles a tap on a class name in the share page's list: marks that row as the selected one,
 * paints it blue, and starts sharing that class's package.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

import com.sybelio.teacher.R;

class ShareClazzClickListener implements View.OnClickListener {

    final int position;
    final TeacherVacationShareActivity.ClazzViewHolder holder;
    final TeacherVacationShareActivity.ClazzListAdapter adapter;

    ShareClazzClickListener(TeacherVacationShareActivity.ClazzListAdapter adapter, TeacherVacationShareActivity.ClazzViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity so highlightSelectedClazz can later turn this row back to grey
        // when the share event arrives or the page resumes.
        adapter.activity.selectedHolder = holder;
        adapter.activity.selectedHolder.clazzNameView.
                setBackgroundResource(R.drawable.teacher_round_15a6ee_hollow_drawable);
        // The colour is an ARGB int with alpha ff, so the text is fully opaque.
        adapter.activity.selectedHolder.clazzNameView.
                setTextColor(0xff15a6ee);
        // position was captured when the row was bound, so it indexes packageInfoList directly.
        adapter.activity.shareClazzPackage(position);
    }
}
