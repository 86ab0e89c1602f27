/*
 * Row click handler for the adapter list. It flips the student's selected flag, then toggles the
 * holder, which redraws the row and calls onCheckedChanged.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.view.View;

import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;

class StudentCheckClickListener implements View.OnClickListener {

    final Student student;
    final StudentListAdapter.StudentViewHolder holder;

    StudentCheckClickListener(StudentListAdapter.StudentViewHolder holder, Student student) {
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        student.selected = !student.selected;
        this.holder.toggleChecked();
    }
}
