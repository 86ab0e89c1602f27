/*
 * Retry click listener on the select paper activity, which asks the activity's presenter to
 * request the book papers again.
 */
package com.sybelio.teacher.homework.practicetest;

import android.view.View;

class SelectPaperRetryClickListener implements View.OnClickListener {
    final PrimaryTeacherSelectPaperActivity activity;

    SelectPaperRetryClickListener(PrimaryTeacherSelectPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives before the activity has a presenter is ignored instead of throwing.
        if (this.activity.presenter != null) {
            // activity.presenter is read on every click, so one listener instance keeps working
            // once the presenter appears.
            this.activity.presenter.requestBookPapers();
        }
    }
}
