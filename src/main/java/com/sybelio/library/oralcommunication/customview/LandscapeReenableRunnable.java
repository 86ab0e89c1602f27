/*
 * LandscapeTouchDelayListener posts this with a 500 ms delay. It makes the question view's
 * correctItem clickable again once the delay has passed.
 */
package com.sybelio.library.oralcommunication.customview;

class LandscapeReenableRunnable implements Runnable {
    final LandscapeTouchDelayListener touchListener;

    LandscapeReenableRunnable(LandscapeTouchDelayListener landscapeTouchDelayListener) {
        this.touchListener = landscapeTouchDelayListener;
    }

    @Override
    public void run() {
        this.touchListener.questionView.correctItem.setClickable(true);
    }
}
