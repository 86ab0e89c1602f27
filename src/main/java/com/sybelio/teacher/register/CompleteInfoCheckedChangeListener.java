/*
 * Links one school-level toggle to the presenter: checking it passes this SchoolLevel to
 * setSchoolLevel. The keyboard is hidden on every change, checked or not.
 */
package com.sybelio.teacher.register;

import android.widget.CompoundButton;

import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;

class CompleteInfoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TeacherRegisterCompleteInfoActivity activity;
    final SchoolLevel item;

    CompleteInfoCheckedChangeListener(final TeacherRegisterCompleteInfoActivity completeInfoActivity, final SchoolLevel schoolLevel) {
        activity = completeInfoActivity;
        item = schoolLevel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The cast requires the activity's presenter to be a SchoolSelectPresenter; unchecking
        // never clears the level.
        if (checked) {
            ((SchoolSelectContract.SchoolSelectPresenter) activity.presenter).setSchoolLevel(item);
        }
        activity.hideKeyboard();
    }
}
