/*
 * Header click listener that closes the network check tool activity, whatever header id is
 * clicked, since the id argument is ignored.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ActivityFinishListener implements TeacherCommonHeaderView.HeaderClickListener {
    final TeacherCheckNetWorkToolActivity activity;

    ActivityFinishListener(TeacherCheckNetWorkToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int i) {
        activity.finish();
    }
}
