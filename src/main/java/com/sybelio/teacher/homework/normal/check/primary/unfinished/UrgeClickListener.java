/*
 * Click handler for the urge button that forwards each tap to the presenter's urge, which shows
 * the loading dialog and sends the reminder request.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.unfinished.contract.UnFinishContract;

class UrgeClickListener implements View.OnClickListener {

    final PrimaryTeacherUnFinishActivity activity;

    UrgeClickListener(PrimaryTeacherUnFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((UnFinishContract.Presenter) activity.presenter).urge();
    }
}
