/*
 * Turns the update service's new-version notice into the standard update dialog on whichever
 * screen is in front.
 */
package com.sybelio.teacher;

import android.app.Activity;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.download.update.api.UpdateNoticeCallback;
import com.sybelio.download.update.manager.UpdateManager;

/**
 * 升级服务在应用处于前台时发现新版本：在当前界面上弹出升级提示。
 */
class UpdateNoticeListener implements UpdateNoticeCallback {

    @Override
    public void onUpdateFound(int progress, String url) {
        Activity activity = TopActivityTracker.getInstance().getCurrentActivity();
        // With no tracked current activity the notice is dropped, and no dialog is kept for later.
        if (activity != null) {
            UpdateManager.getInstance().showUpdateDialog(activity);
        }
    }
}
