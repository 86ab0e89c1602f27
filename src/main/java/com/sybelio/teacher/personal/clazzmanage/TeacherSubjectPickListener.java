/*
 * Subject picker listener for TeacherListAddOrTransforActivity that stores the picked subject in
 * the presenter and then reloads the teacher list, which must happen in that order.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.view.PrimarySelectSubjectView;

class TeacherSubjectPickListener implements PrimarySelectSubjectView.SubjectSelectListener {

    private final TeacherListAddOrTransforActivity activity;

    TeacherSubjectPickListener(TeacherListAddOrTransforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(SubjectItem item) {
        this.activity.presenter.setSubject(item.subject);
        this.activity.presenter.loadTeachers();
    }
}
