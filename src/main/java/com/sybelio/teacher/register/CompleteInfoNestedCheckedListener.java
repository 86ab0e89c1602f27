/*
 * Links one subject toggle to the presenter: checking it passes this SchoolLevel.SchoolSubject to
 * setSubject. Every change hides the keyboard.
 */
package com.sybelio.teacher.register;

import android.widget.CompoundButton;

import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;

class CompleteInfoNestedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TeacherRegisterCompleteInfoActivity activity;
    final SchoolLevel.SchoolSubject item;

    CompleteInfoNestedCheckedListener(final TeacherRegisterCompleteInfoActivity completeInfoActivity, final SchoolLevel.SchoolSubject schoolSubject) {
        activity = completeInfoActivity;
        item = schoolSubject;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Unchecking never clears the subject, so the presenter keeps the last one that was
        // checked.
        if (checked) {
            ((SchoolSelectContract.SchoolSelectPresenter) activity.presenter).setSubject(item);
        }
        activity.hideKeyboard();
    }
}
