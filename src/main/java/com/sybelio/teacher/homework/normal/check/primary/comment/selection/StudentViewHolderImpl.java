/*
 * Concrete student cell holder that forwards each toggled student to its owning adapter's
 * onBindStudent, linking a cell tap to the tab-level bookkeeping.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import com.sybelio.teacher.bean.StudentInfoSimple;

class StudentViewHolderImpl extends CommentSelectAdapter.StudentAdapter.StudentViewHolder {
    final CommentSelectAdapter.StudentAdapter adapter;

    StudentViewHolderImpl(CommentSelectAdapter.StudentAdapter adapter) {
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    protected void onBindStudent(StudentInfoSimple student) {
        adapter.onBindStudent(student);
    }
}
