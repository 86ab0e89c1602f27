/*
 * Records a "joined" answer from one join dialog: the clazz gets status 1, and so does the group
 * at the chosen index i. It shares classCount with the failed and count callbacks, and the answer
 * that brings the count to zero submits both lists.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.bean.CTGroup;
import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.view.NameAndIdListDialog;

import java.util.List;

class CreateClassSucceededCallback implements NameAndIdListDialog.SelectListener {

    final TeacherCreateClassActivity activity;
    final CTNewClazz clazz;
    final List classes;
    final List failedIds;

    CreateClassSucceededCallback(TeacherCreateClassActivity teacherCreateClassActivity, CTNewClazz ctNewClazz,
                                 List classes, List failedIds) {
        activity = teacherCreateClassActivity;
        clazz = ctNewClazz;
        this.classes = classes;
        this.failedIds = failedIds;
    }

    @Override
    public void onSelect(int i) {
        activity.classCount--;
        clazz.setStatus(1);
        // An index past the end of the group list marks no group, but the answer still counts.
        if (i < clazz.getGroups().size()) {
            ((CTGroup) clazz.getGroups().get(i)).setStatus(1);
        }
        if (activity.classCount == 0)
            ((CreateClassContract.CreateClassPresenter) activity.presenter).submitClazzes(classes, failedIds);
    }

}
