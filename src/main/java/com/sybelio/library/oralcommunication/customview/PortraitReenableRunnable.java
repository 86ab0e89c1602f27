/*
 * PortraitTouchDelayListener posts this with a 500 ms delay. It makes the question view's
 * correctOption clickable again once the delay has passed.
 */
package com.sybelio.library.oralcommunication.customview;

class PortraitReenableRunnable implements Runnable {
    final PortraitTouchDelayListener touchListener;

    PortraitReenableRunnable(PortraitTouchDelayListener portraitTouchDelayListener) {
        this.touchListener = portraitTouchDelayListener;
    }

    @Override
    public void run() {
        this.touchListener.questionView.correctOption.setClickable(true);
    }
}
