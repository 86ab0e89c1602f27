/*
 * Confirm button of the delete dialog: sends a delete request carrying the item's homeworkId, and
 * passes itself to DeleteResponseCallback so the reply can reach the presenter and the position
 * stored by deleteItem.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.api.HomeworkIdParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkItem;

class DeleteConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherExpandingHomeworkItem item;
    final ExpandingHomeworkPresenterImpl presenter;

    DeleteConfirmListener(ExpandingHomeworkPresenterImpl presenter, TeacherExpandingHomeworkItem item) {
        this.item = item;
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        TeacherApiDispatcher.dispatch(new HomeworkIdParameter(item.homeworkId), new DeleteResponseCallback(this));
    }

}
