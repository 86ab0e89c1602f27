/*
 * Click handler for the urge button that passes the tap to the presenter's urge, which shows the
 * loading dialog and sends the request.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct;

import android.view.View;

class UrgeClickListener implements View.OnClickListener {

    final PrimaryTeacherUrgeCorrectActivity activity;

    UrgeClickListener(PrimaryTeacherUrgeCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.urge();
    }
}
