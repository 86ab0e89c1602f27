package com.sybelio.teacher.register;

import com.sybelio.teacher.view.NameAndIdListDialog;

class CreateClassCountCallback implements NameAndIdListDialog.SelectListener {

    final TeacherCreateClassActivity activity;

    CreateClassCountCallback(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onSelect(int i) {
        // Counts the answer toward classCount but never triggers the submit.
        activity.classCount--;
    }

}
