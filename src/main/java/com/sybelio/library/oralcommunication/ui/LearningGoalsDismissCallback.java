/*
 * Action callback that only dismisses the activity's exit dialog. Unlike the exit callback, it
 * does not finish the activity.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

class LearningGoalsDismissCallback implements ActionCallback {

    final LearningGoalsCommonActivity activity;

    LearningGoalsDismissCallback(LearningGoalsCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
    }

}
