package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

/**
 * "退出" on the theme screen's exit dialog: closes the dialog, then the screen.
 */
class MiddleTermViewMissedWeakRequest implements ActionCallback {

    final InteractiveThemeSecondActivity activity;

    MiddleTermViewMissedWeakRequest(InteractiveThemeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
