/*
 * Refreshes the activity's counter view after every edit by formatting the current length against
 * MAX_LENGTH through a string resource. It only writes to contentNumView and leaves the text
 * itself alone.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.R;

/**
 * Keeps the comment's character counter in step with the text: typed characters of the 100
 * allowed.
 */
class ContentTextWatcher implements TextWatcher {
    /** The most characters a comment takes. */
    static final int MAX_LENGTH = 100;

    final JuniorTeacherSetCommentActivity activity;

    ContentTextWatcher(JuniorTeacherSetCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The count follows the text once it changed.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count follows the text once it changed.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() is the whole text after the edit, so 37 characters show 37 and 100; this
        // watcher does not cap the length.
        activity.contentNumView.setText(activity.getString(R.string.teacher_homework_content_num, s.length(), MAX_LENGTH));
    }
}
