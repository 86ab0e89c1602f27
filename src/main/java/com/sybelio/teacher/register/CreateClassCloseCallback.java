/*
 * Close button of a create-class dialog: it posts an EventCenter event with code 1003, then
 * finishes the activity.
 */
package com.sybelio.teacher.register;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

class CreateClassCloseCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherCreateClassActivity activity;

    CreateClassCloseCallback(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onClick() {
        EventCenter.post(new EventCenter.Event(1003));
        activity.finish();
    }

}
