/*
 * Keeps the presenter of the complete info screen told about the name field; the presenter must be
 * a SchoolSelectPresenter, or the cast throws.
 */
package com.sybelio.teacher.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;

/**
 * Hands every edit of the name field to the presenter, which re-checks the submit button.
 */
class CompleteInfoNameWatcher implements TextWatcher {
    final TeacherRegisterCompleteInfoActivity activity;

    CompleteInfoNameWatcher(final TeacherRegisterCompleteInfoActivity completeInfoActivity) {
        activity = completeInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after the change is in the text, so the presenter always gets the whole current name,
     * with leading and trailing spaces dropped.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((SchoolSelectContract.SchoolSelectPresenter) activity.presenter).setTeacherName(s.toString().trim());
    }
}
