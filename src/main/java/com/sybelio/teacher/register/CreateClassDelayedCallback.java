package com.sybelio.teacher.register;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Dialog button that applies a stored step position.
 */
class CreateClassDelayedCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherCreateClassActivity activity;
    final int position;

    CreateClassDelayedCallback(TeacherCreateClassActivity teachercreateclassactivity, int i) {
        activity = teachercreateclassactivity;
        position = i;
    }

    @Override
    public void onClick() {
        ((CreateClassContract.CreateClassPresenter) activity.presenter).toggleClassAt(position, false);
    }

}
