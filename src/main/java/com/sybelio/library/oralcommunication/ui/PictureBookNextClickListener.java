/*
 * Handles the bottom bar's next button in a fixed order: submit the current answer, run the
 * activity's last-page-done handling, then log the click.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;

class PictureBookNextClickListener implements InteractiveBottomBar.NextClickListener {

    final PictureBookActivity activity;

    PictureBookNextClickListener(PictureBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNextClick(View view) {
        activity.submitCurrentAnswer();
        activity.onLastPageDone();
        activity.logNextClick();
    }

}
