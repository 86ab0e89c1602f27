/*
 * Dialog button listener that sends the user from the head icon screen to the system details page
 * of the app's own package.
 */
package com.sybelio.teacher.personal;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * "去开启" on the camera permission dialog: opens this app's system settings page, where the
 * permission can be turned on.
 */
class HeadIconPickCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherHeadIconSettingActivity activity;

    HeadIconPickCallback(TeacherHeadIconSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The package URI built from the activity's own package name picks which app's details
        // page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
