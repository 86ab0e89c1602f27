/*
 * Handles taps on the search screen's back control. If the activity's current fragment is the
 * result page, it returns to page 0; on any other page the tap does nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

class PictureBookSearchBackClickListener implements View.OnClickListener {
    final PictureBookSearchBaseActivity activity;

    PictureBookSearchBackClickListener(PictureBookSearchBaseActivity pictureBookSearchBaseActivity) {
        this.activity = pictureBookSearchBaseActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.currentFragment instanceof PictureBookSearchResultFragment) {
            this.activity.showPage(0);
        }
    }
}
