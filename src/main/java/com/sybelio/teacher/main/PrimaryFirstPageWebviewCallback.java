/*
 * Passes server-status results unchanged to the webview fragment's own onResult, so
 * ServerStatusManager can report to it through StatusListener.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.data.ServerStatusManager;

class PrimaryFirstPageWebviewCallback implements ServerStatusManager.StatusListener {

    final PrimaryTeacherFirstPageWebviewFragment fragment;

    PrimaryFirstPageWebviewCallback(PrimaryTeacherFirstPageWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean enableOperation, String operation, String time) {
        // All three values go through as received.
        fragment.onResult(enableOperation, operation, time);
    }

}
