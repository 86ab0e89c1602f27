/*
 * Header click handler for PrimarySaveHomeworSuccessActivity. Button index 0 finishes the
 * activity; every other index falls to the default branch and does nothing.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class SaveSuccessHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {

    final PrimarySaveHomeworSuccessActivity activity;

    SaveSuccessHeaderListener(PrimarySaveHomeworSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int button) {
        switch (button) {
            case 0:
                activity.finish();
                break;
            default:
                break;
        }

    }
}
