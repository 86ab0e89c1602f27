package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.CustomDialog;

/**
 * Confirm on the clear-cache dialog starts clearCache.
 */
class ClearCacheConfirmListener implements CustomDialog.DialogCallback {
    final TeacherSettingActivity activity;

    ClearCacheConfirmListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearCache();
    }
}
