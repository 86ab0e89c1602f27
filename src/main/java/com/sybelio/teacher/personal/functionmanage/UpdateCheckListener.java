/*
 * Handles the result of one update request from the settings screen. Flags 2, 3 and 4 are passed
 * to updateStatus together with the autoUpdate choice; for flag 3 with autoUpdate set,
 * UpdateManager is also asked to show its update prompt. Any result, whatever its flag, ends by
 * setting the stat flag back to false.
 */
package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.download.update.callback.UpdateResultCallback;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.teacher.data.StatParams;

class UpdateCheckListener implements UpdateResultCallback {
    final TeacherSettingActivity activity;
    /**
     * Holds the showFailReason value given to checkUpdate: true for a tap on the update row, false
     * for the check made on create.
     */
    final boolean autoUpdate;

    UpdateCheckListener(TeacherSettingActivity activity,boolean autoUpdate) {
        this.activity = activity;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onUpdateResult(int flags, String desc) {
        switch (flags) {
        case 4: {
            // desc is not passed on for flag 4.
            activity.updateStatus(flags, null, autoUpdate);
            break;
        }
        case 3: {
            activity.updateStatus(flags, desc, autoUpdate);
            if (autoUpdate) {
                UpdateManager.getInstance().showUpdateIfNeeded(activity,autoUpdate);
            }
            break;
        }
        case 2: {
            activity.updateStatus(flags, desc, autoUpdate);
            break;
        }
        default:
            break;
        }
        // Runs after every result, undoing the true set in checkUpdate before the request.
        StatParams.updateAutoFlag(false);

    }
}
