/*
 * Action listener that calls AppConfig.rebuildBaseUrl when its action fires, and does nothing
 * else.
 */
package com.sybelio.teacher.main;

import com.sybelio.action.ActionCallback;
import com.sybelio.teacher.AppConfig;

class TeacherMainLogoutCallback implements ActionCallback.Listener {

    final TeacherMainActivity activity;

    TeacherMainLogoutCallback(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AppConfig.rebuildBaseUrl();
    }
}
