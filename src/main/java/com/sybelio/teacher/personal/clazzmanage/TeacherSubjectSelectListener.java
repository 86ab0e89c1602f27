/*
 * Subject picker listener for TeacherListAddOrTransforActivity that passes the chosen item's
 * subject to the presenter and reloads the teacher list, the same two steps as
 * TeacherSubjectPickListener.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.view.PrimarySelectSubjectView;

class TeacherSubjectSelectListener implements PrimarySelectSubjectView.SubjectSelectListener {

    private final TeacherListAddOrTransforActivity activity;

    TeacherSubjectSelectListener(TeacherListAddOrTransforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(SubjectItem item) {
        // The subject is set first so that the following load uses it.
        this.activity.presenter.setSubject(item.subject);
        // Every pick starts a new load, even when the same subject is chosen again.
        this.activity.presenter.loadTeachers();
    }
}
