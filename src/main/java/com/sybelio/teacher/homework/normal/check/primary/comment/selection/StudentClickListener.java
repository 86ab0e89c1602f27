/*
 * Click handler for one student cell that toggles that student through its holder, which updates
 * the tick and then the tab's selection data.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import android.view.View;

import com.sybelio.teacher.bean.StudentInfoSimple;

class StudentClickListener implements View.OnClickListener {
    final CommentSelectAdapter.StudentAdapter.StudentViewHolder holder;
    final StudentInfoSimple student;

    StudentClickListener(CommentSelectAdapter.StudentAdapter.StudentViewHolder holder, StudentInfoSimple student) {
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        holder.toggleSelection(student);
    }
}
