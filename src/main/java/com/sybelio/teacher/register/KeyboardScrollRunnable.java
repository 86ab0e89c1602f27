/*
 * Scrolls the registration screen's scroll view to a vertical offset captured when the object is
 * built, leaving the horizontal position at 0.
 */
package com.sybelio.teacher.register;

class KeyboardScrollRunnable implements Runnable {

    final SoftKeyboardListener parent;
    final int scrollY;

    KeyboardScrollRunnable(SoftKeyboardListener outer, int i) {
        this.parent = outer;
        this.scrollY = i;
    }

    @Override
    public void run() {
        this.parent.activity.scrollView.smoothScrollTo(0, scrollY);
    }
}
