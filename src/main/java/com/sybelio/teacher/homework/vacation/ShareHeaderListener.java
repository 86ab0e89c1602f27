/*
 * Finishes the share page when header position 0 is clicked; other positions fall through the
 * switch with no effect.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class ShareHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherVacationShareActivity activity;

    ShareHeaderListener(TeacherVacationShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int position) {
        switch (position) {
            case 0:
                // Goes through the activity's finish override, which also unregisters code 1046
                // and sends event 6001.
                activity.finish();
                break;
        }
    }
}
