/*
 * Reacts to the soft keyboard opening by scrolling the registration screen to the value the
 * keyboard view reports. Size changes and closing are ignored.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.view.SoftKeyBoardSatusView;

class SoftKeyboardListener implements SoftKeyBoardSatusView.KeyboardListener {

    final TeacherRegisterBaseInfoActivity activity;

    SoftKeyboardListener(TeacherRegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChange(int width, int height, int oldWidth,
            int oldHeight) {

    }

    @Override
    public void onKeyboardOpen(int i) {
        // Posting queues the scroll on the view's message queue, so it runs later on the UI thread
        // rather than inside this callback.
        activity.scrollView.post(new KeyboardScrollRunnable(this, i));
    }

    @Override
    public void onKeyboardClose(int i) {

    }
}
