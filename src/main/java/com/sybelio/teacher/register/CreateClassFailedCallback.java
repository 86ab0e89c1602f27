/*
 * Records a "failed" answer from one join dialog: it decrements the shared classCount, sets the
 * clazz status to -1 and adds its id to failedIds. The answer that reaches zero submits the lists.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.view.NameAndIdListDialog;

import java.util.List;

class CreateClassFailedCallback implements NameAndIdListDialog.SelectListener {

    final TeacherCreateClassActivity activity;
    final CTNewClazz clazz;
    final List failedIds;
    final List classes;

    CreateClassFailedCallback(TeacherCreateClassActivity teacherCreateClassActivity, CTNewClazz ctNewClazz,
                              List failedIds, List classes) {
        activity = teacherCreateClassActivity;
        clazz = ctNewClazz;
        this.failedIds = failedIds;
        this.classes = classes;
    }

    @Override
    public void onSelect(int i) {
        // Example: with two dialogs open, classCount is 2; this answer makes it 1, and the next
        // answer of any kind brings it to 0 and submits.
        activity.classCount--;
        clazz.setStatus(-1);
        failedIds.add(clazz.getClazzId());
        if (activity.classCount == 0)
            ((CreateClassContract.CreateClassPresenter) activity.presenter).submitClazzes(classes, failedIds);
    }

}
