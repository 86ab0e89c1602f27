/*
 * When a dialog reports cancellation, this dismisses the learning-goals activity's exit dialog and
 * leaves the activity open.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

class LearningGoalsCancelListener implements DialogInterface.OnCancelListener {

    final LearningGoalsCommonActivity activity;

    LearningGoalsCancelListener(LearningGoalsCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitDialog.dismiss();
    }

}
