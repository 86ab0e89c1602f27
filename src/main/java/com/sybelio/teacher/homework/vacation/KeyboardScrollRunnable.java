/*
 * Scrolls the confirm page's scroll view smoothly to a vertical offset, reaching the activity
 * through the keyboard listener that created it.
 */
package com.sybelio.teacher.homework.vacation;

class KeyboardScrollRunnable implements Runnable {

    final ConfirmSoftKeyboardListener listener;
    final int position;

    KeyboardScrollRunnable(ConfirmSoftKeyboardListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // x stays 0; position holds the keyboard height, used here as the y target.
        listener.activity.scrollView.smoothScrollTo(0, position);
    }
}
