/*
 * Forwards the clicked class-list position to the presenter's selectPosition, which decides what
 * the selection does.
 */
package com.sybelio.teacher.register;

import android.view.View;
import android.widget.AdapterView;

class CreateClassItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherCreateClassActivity activity;

    CreateClassItemClickListener(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ((CreateClassContract.CreateClassPresenter) activity.presenter).selectPosition(i);
    }

}
