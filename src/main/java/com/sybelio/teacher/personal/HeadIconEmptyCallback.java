/*
 * Button listener for the camera permission dialog whose click does nothing, so closing the dialog
 * is all that happens and the head icon screen stays as it was.
 */
package com.sybelio.teacher.personal;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * "本次忽略" on the camera permission dialog. The dialog closes itself; the picker stays open so
 * a photo can still be chosen from the album.
 */
class HeadIconEmptyCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherHeadIconSettingActivity activity;

    HeadIconEmptyCallback(TeacherHeadIconSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Nothing to do: ignoring keeps the screen as it is.
    }
}
