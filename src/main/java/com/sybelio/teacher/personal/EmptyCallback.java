package com.sybelio.teacher.personal;

import com.sybelio.library.dialog.CustomDialog.DialogCallback;

/**
 * A dialog callback that does nothing when fired.
 */
class EmptyCallback implements DialogCallback {

    final UserInfoActivity activity;

    EmptyCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
    }
}
