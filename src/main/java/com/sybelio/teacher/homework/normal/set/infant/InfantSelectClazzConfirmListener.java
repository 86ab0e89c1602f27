/*
 * Button listener that dismisses the class-selection activity's loadingDialog and only then runs
 * the given task, so the task never starts with that dialog open.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

class InfantSelectClazzConfirmListener implements AlertDialogFactory.OnButtonClickListener {
    final InfantSelectClazzActivity activity;
    final Runnable runnable;

    InfantSelectClazzConfirmListener(InfantSelectClazzActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onClick() {
        activity.loadingDialog.dismiss();
        runnable.run();
    }
}
