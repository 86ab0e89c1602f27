/*
 * Handles the confirm button of the session-expired dialog by logging the user out from whichever
 * activity is on top.
 */
package com.sybelio.teacher.api;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.LoginManager;

class SessionExpiredListener implements AlertDialogFactory.OnButtonClickListener {

    final ApiResponseParser parser;

    SessionExpiredListener(ApiResponseParser parser) {
        this.parser = parser;
    }

    @Override
    public void onClick() {
        // The top activity is looked up at click time, not when the dialog was created.
        LoginManager.logout(TopActivityTracker.getInstance().getTopActivity());
    }
}
