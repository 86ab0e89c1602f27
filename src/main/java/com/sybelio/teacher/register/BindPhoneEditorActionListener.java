/*
 * Editor-action listener for the bind-phone screen that returns false for every action, so the
 * text field always runs its default IME handling.
 */
package com.sybelio.teacher.register;

import android.view.KeyEvent;
import android.widget.TextView;

class BindPhoneEditorActionListener implements TextView.OnEditorActionListener {
    final TeacherBindPhoneActivity activity;

    BindPhoneEditorActionListener(TeacherBindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int action_id, KeyEvent event) {
        return false;
    }
}
