/*
 * Row click handler for the fragment list. It flips the student's selected flag, then asks the
 * holder to toggle its display, so the data flag and the row's look change together.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.view.View;

import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;

class FragmentStudentCheckListener implements View.OnClickListener {

    final Student student;
    final TeacherSmartClassDetailFragment.StudentViewHolder holder;

    FragmentStudentCheckListener(TeacherSmartClassDetailFragment.StudentViewHolder holder, Student student) {
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        student.selected = !student.selected;
        this.holder.toggle();
    }
}
