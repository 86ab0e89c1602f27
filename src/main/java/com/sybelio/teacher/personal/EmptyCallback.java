/*
 * Dialog button listener whose click does nothing; it only keeps the UserInfoActivity it was
 * created with.
 */
package com.sybelio.teacher.personal;

import com.sybelio.library.dialog.AlertDialogFactory;

class EmptyCallback implements AlertDialogFactory.OnButtonClickListener {

    final UserInfoActivity activity;

    EmptyCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
