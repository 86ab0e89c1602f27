/*
 * Deferred task that calls the activity's startLookVideoAnimation when run, so the animation
 * starts when the task executes rather than at posting.
 */
package com.sybelio.library.oralcommunication.ui;

class LearningGoalsRunnable implements Runnable {

    final LearningGoalsCommonActivity activity;

    LearningGoalsRunnable(LearningGoalsCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLookVideoAnimation();
    }

}
