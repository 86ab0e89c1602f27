/*
 * Only onTextChanged does work: on every edit it updates the counter and the header's right button
 * from the current text.
 */
package com.sybelio.teacher.homework.vacation;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.R;

/**
 * Keeps the "n/100" counter in step with the comment and enables sending once there is text.
 */
class CommentTextWatcher implements TextWatcher {

    final TeacherVacationHomeworkSetCommentsActivity activity;

    CommentTextWatcher(TeacherVacationHomeworkSetCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s.length() counts UTF-16 chars, so a character outside the BMP adds 2. The 100 is a
        // literal passed to the format string.
        activity.commentCountView.setText(activity.getString(R.string.teacher_homework_content_num, s.length(), 100));
        // A comment of only spaces still enables sending; SetCommentsPresenter rejects it on
        // submit.
        activity.headerView.setRightEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
