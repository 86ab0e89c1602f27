/*
 * When a subject is picked, this passes its subject to the presenter and then reloads the data;
 * setSubject runs first so that the reload uses the new subject.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.view.PrimarySelectSubjectView;

class CreateClassSubjectSelectListener implements PrimarySelectSubjectView.SubjectSelectListener {

    final TeacherCreateClassActivity activity;

    CreateClassSubjectSelectListener(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onSubjectSelected(SubjectItem subjectitem) {
        ((CreateClassContract.CreateClassPresenter) activity.presenter).setSubject(subjectitem.subject);
        ((CreateClassContract.CreateClassPresenter) activity.presenter).loadData();
    }

}
