/*
 * Wraps an activity so a Handler can finish it later, after the exit transition's delay.
 */
package com.sybelio.library.oralcommunication.animation;

import android.app.Activity;

final class ActivityFinishRunnable implements Runnable {
    final Activity activity;

    ActivityFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
