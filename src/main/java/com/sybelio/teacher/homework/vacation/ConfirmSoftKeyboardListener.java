/*
 * Reacts to the soft keyboard on the confirm page: when it opens, a KeyboardScrollRunnable scrolls
 * the page's scroll view; size changes and closing do nothing.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.SoftKeyBoardSatusView;

class ConfirmSoftKeyboardListener implements SoftKeyBoardSatusView.KeyboardListener {

    final TeacherVacationHomeworkConfirmActivity activity;

    ConfirmSoftKeyboardListener(TeacherVacationHomeworkConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChange(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void onKeyboardOpen(int keyboardHeight) {
        // Posted to the scroll view, so the scroll runs later on the UI thread; the keyboard
        // height becomes the target y offset.
        activity.scrollView.post(new KeyboardScrollRunnable(this, keyboardHeight));
    }

    @Override
    public void onKeyboardClose(int keyboardHeight) {

    }
}
