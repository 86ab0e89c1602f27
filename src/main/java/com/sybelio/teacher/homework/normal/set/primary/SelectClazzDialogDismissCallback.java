/*
 * Listener that only dismisses the alertDialog of PrimarySelectClazzActivityNew, leaving the
 * activity and its data as they are.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

class SelectClazzDialogDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final PrimarySelectClazzActivityNew activity;

    SelectClazzDialogDismissCallback(PrimarySelectClazzActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.alertDialog.dismiss();
    }
}
