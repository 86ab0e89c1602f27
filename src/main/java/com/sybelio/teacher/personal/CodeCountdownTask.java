/*
 * Counts down timer ticks, posting one empty message per tick and cancelling itself once the count
 * is used up.
 */
package com.sybelio.teacher.personal;

import android.os.Handler;

import java.util.TimerTask;

/**
 * One tick of the code button countdown. It runs on the timer thread, so it only posts to the
 * screen's handler, and stops itself after the number of seconds the countdown started with.
 */
class CodeCountdownTask extends TimerTask {

    private final Handler handler;
    private int remaining;

    CodeCountdownTask(Handler handler, int seconds) {
        this.handler = handler;
        this.remaining = seconds;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
        // Started with 3, it sends three messages and cancels on the third run; a start of 0 or
        // less still sends one message.
        if (--remaining <= 0) {
            cancel();
        }
    }
}
