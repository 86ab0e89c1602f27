/*
 * Keeps the character counter of the set-comment screen current and switches the header's right
 * action on or off as the comment text changes. It does this by writing into the activity's
 * package-visible contentCountView and headerView fields.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.R;

class ContentCountWatcher implements TextWatcher {
    final PrimaryTeacherSetCommentActivity activity;

    ContentCountWatcher(PrimaryTeacherSetCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // The counter shows the current length against a fixed 100, which does not come from
            // the edit field.
            activity.contentCountView.setText(activity.getString(R.string.teacher_homework_content_num, s.length(), 100));
            activity.headerView.setRightEnabled(true);
        } else {
            activity.headerView.setRightEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before,
                                  int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
