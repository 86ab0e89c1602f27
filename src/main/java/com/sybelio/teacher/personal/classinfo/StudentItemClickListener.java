/*
 * Forwards a tap on a student row to the class-info presenter as the row position. The activity's
 * presenter must implement ClassInfoPresenter, or the cast fails.
 */
package com.sybelio.teacher.personal.classinfo;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.personal.classinfo.contract.ClassInfoContract;

class StudentItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherClazzInfoActivity activity;

    StudentItemClickListener(TeacherClazzInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The position indexes the list last passed to showStudents, which is also the list the
     * presenter looks items up in.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ClassInfoContract.ClassInfoPresenter) activity.presenter).onStudentClick(position);
    }
}
