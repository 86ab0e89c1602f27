package com.sybelio.teacher.register;

import com.sybelio.teacher.view.NameAndIdListDialog;

import java.util.List;

class CreateClassCountCallback implements NameAndIdListDialog.SelectListener {

    final TeacherCreateClassActivity activity;
    final List classes;
    final List failedIds;

    CreateClassCountCallback(TeacherCreateClassActivity teachercreateclassactivity, List classes, List failedIds) {
        activity = teachercreateclassactivity;
        this.classes = classes;
        this.failedIds = failedIds;
    }

    @Override
    public void onSelect(int i) {
        // Closing the dialog counts as an answer; the one reaching zero submits, as the others do.
        activity.classCount--;
        if (activity.classCount == 0)
            ((CreateClassContract.CreateClassPresenter) activity.presenter).submitClazzes(classes, failedIds);
    }

}
