/*
 * Action callback that dismisses the activity's exit dialog, calls ServiceTimer.pause with 1, and
 * then finishes the activity, in that order. Leaving through the dialog therefore also pauses that
 * timer.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;
import com.sybelio.library.oralcommunication.util.ServiceTimer;

class LearningGoalsExitCallback implements ActionCallback {

    final LearningGoalsCommonActivity activity;

    LearningGoalsExitCallback(LearningGoalsCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
        ServiceTimer.pause(1);
        activity.finish();
    }

}
