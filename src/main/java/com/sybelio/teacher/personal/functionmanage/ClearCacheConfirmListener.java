/*
 * Confirm handler for the clear-cache dialog; pressing it starts the clear through the settings
 * activity's clearCache.
 */
package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

class ClearCacheConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final TeacherSettingActivity activity;

    ClearCacheConfirmListener(TeacherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.clearCache();
    }
}
