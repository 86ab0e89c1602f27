package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.CommonDialog;

class InfantSelectBookDismissCallback implements CommonDialog.DialogCallback {
    final InfantTeacherSelectBookActivity activity;
    final Runnable callback;

    InfantSelectBookDismissCallback(InfantTeacherSelectBookActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onButtonClick() {
        // Dismissal comes first, so the callback runs with the activity's dialog already closed.
        activity.dialog.dismiss();
        callback.run();
    }
}
