/*
 * Handles taps on the share dialog view by finishing the owning TeacherShareActivity, dispatching
 * no event.
 */
package com.sybelio.teacher.module.share;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final TeacherShareActivity activity;

    DialogClickListener(TeacherShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
