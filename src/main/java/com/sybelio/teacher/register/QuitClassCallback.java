/*
 * Dialog button that calls toggleClassAt on the create class presenter with a stored position and
 * false.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * The quit-class dialog button: toggles the class at the stored position.
 */
class QuitClassCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherCreateClassActivity activity;
    /**
     * Fixed at construction, so each dialog acts on the index it was built for.
     */
    final int position;

    QuitClassCallback(TeacherCreateClassActivity teachercreateclassactivity, int i) {
        activity = teachercreateclassactivity;
        position = i;
    }

    @Override
    public void onClick() {
        ((CreateClassContract.CreateClassPresenter) activity.presenter).toggleClassAt(position, false);
    }

}
