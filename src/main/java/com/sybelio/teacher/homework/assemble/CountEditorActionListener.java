/*
 * Forwards the keyboard's Done action on the question-count field to validateCount with force set
 * to true. This means the minimum of 3 is written back along with the maximum.
 */
package com.sybelio.teacher.homework.assemble;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CountEditorActionListener implements TextView.OnEditorActionListener {
    final TeacherAssembleQuestionsActivity activity;

    CountEditorActionListener(TeacherAssembleQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String text = v.getText().toString();
            activity.validateCount(text, true);
            // Only Done is consumed; any other action returns false.
            handled = true;
        }
        return handled;
    }
}
