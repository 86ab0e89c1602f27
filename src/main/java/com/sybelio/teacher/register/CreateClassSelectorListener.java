/*
 * Applies a class-type choice from the popup: the label gets the text s and the presenter gets the
 * type i through setClazzType.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.view.ClassTypePopup;

class CreateClassSelectorListener implements ClassTypePopup.OnTypeSelectedListener {

    final TeacherCreateClassActivity activity;

    CreateClassSelectorListener(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onSelected(int i, String s) {
        activity.classTypeText.setText(s);
        ((CreateClassContract.CreateClassPresenter) activity.presenter).setClazzType(i);
    }

}
