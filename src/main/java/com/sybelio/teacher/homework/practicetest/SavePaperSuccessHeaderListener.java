/*
 * Header click handler for the save-success screen that closes the activity for click id 0.
 */
package com.sybelio.teacher.homework.practicetest;

import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;

class SavePaperSuccessHeaderListener implements HeaderClickListener {
    final PrimaryTeacherSavePaperSuccessActivity activity;

    SavePaperSuccessHeaderListener(PrimaryTeacherSavePaperSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int resId) {
        // The id is compared as a plain int, and every value other than 0 is ignored.
        switch (resId) {
            case 0:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
