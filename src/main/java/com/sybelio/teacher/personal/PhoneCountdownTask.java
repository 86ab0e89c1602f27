package com.sybelio.teacher.personal;

import java.util.TimerTask;

/**
 * One tick of the code button countdown. It runs on the timer thread, so it only posts to the
 * activity's handler, and stops itself after the number of seconds the countdown started with.
 */
class PhoneCountdownTask extends TimerTask {

    final TeacherMotifyPhoneActivity activity;
    private int remaining;

    PhoneCountdownTask(TeacherMotifyPhoneActivity activity) {
        this.activity = activity;
        this.remaining = activity.countdownSeconds;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(0);
        if (--remaining <= 0) {
            cancel();
        }
    }
}
