/*
 * Callback that receives the student whose checked state a list row changed.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;

public interface OnStudentClickListener {
    void onStudentClick(Student data);
}
