/*
 * Handles taps on the share screen's cancel view: it dispatches EventCenter event 1088, then
 * finishes the TeacherShareActivity it was built with.
 */
package com.sybelio.teacher.module.share;

import android.view.View;

import com.sybelio.app.EventCenter;

class CancelClickListener implements View.OnClickListener {
    final TeacherShareActivity activity;

    CancelClickListener(TeacherShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        EventCenter.dispatch(new EventCenter.Event(1088));
        activity.finish();
    }
}
