/*
 * Click listener on the select paper activity that opens the book setting through the activity's
 * presenter.
 */
package com.sybelio.teacher.homework.practicetest;

import android.view.View;

class SelectPaperBookClickListener implements View.OnClickListener {
    final PrimaryTeacherSelectPaperActivity activity;

    SelectPaperBookClickListener(PrimaryTeacherSelectPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same guard as the primary listener: with no presenter yet, the click does nothing.
        if (this.activity.presenter != null) {
            // The presenter is read from the activity at click time, so the listener can be
            // attached before the presenter is created.
            this.activity.presenter.openBookSetting();
        }
    }
}
