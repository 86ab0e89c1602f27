/*
 * Confirm-button listener for the dialog built by confirmDelete. A click sends a HomeworkIdRequest
 * for the held homework's id, and DeleteHomeworkCallback reaches the presenter back through this
 * listener.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.api.HomeworkIdRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;

class DeleteConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final PrimaryHomeworkListPresenter presenter;
    final PrimaryTeacherHomeworkInfo homework;

    DeleteConfirmListener(PrimaryHomeworkListPresenter presenter, PrimaryTeacherHomeworkInfo info) {
        this.presenter = presenter;
        this.homework = info;
    }

    @Override
    public void onClick() {
        TeacherApiDispatcher.dispatch(new HomeworkIdRequest(homework.homeworkId), new DeleteHomeworkCallback(this));
    }
}
