/*
 * Updates the feedback screen's remaining-characters counter from the text length on each change;
 * of the three watcher methods, only onTextChanged does any work.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter of characters left in the feedback text up to date. The text holds at most
 * 100 characters; once none are left, the counter stays at 0.
 */
class FeedbackTextWatcher implements TextWatcher {
    private static final int MAX_LENGTH = 100;

    final PrimaryHomeworkFeedbackActivity activity;

    FeedbackTextWatcher(PrimaryHomeworkFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, 37 characters show 63; 105 characters give -5, which is shown as 0. The
        // count uses the whole text, not the changed range.
        int left = MAX_LENGTH - s.length();
        activity.indexText.setText(String.valueOf(left < 0 ? 0 : left));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
