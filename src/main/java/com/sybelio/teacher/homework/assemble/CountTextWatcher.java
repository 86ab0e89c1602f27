/*
 * Attached to the count field, it runs the activity's count check after every change. The
 * before-change and on-change hooks do nothing.
 */
package com.sybelio.teacher.homework.assemble;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Validates the question count while it is typed. This pass is not forced, so a count below 3 is
 * left as typed until the Done action.
 */
class CountTextWatcher implements TextWatcher {
    final TeacherAssembleQuestionsActivity activity;

    CountTextWatcher(TeacherAssembleQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after the Editable has changed, so s holds the whole new text, not just the
        // typed part.
        activity.validateCount(s.toString(), false);
    }
}
