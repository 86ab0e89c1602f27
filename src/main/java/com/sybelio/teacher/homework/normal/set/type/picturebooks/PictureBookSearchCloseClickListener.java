/*
 * Closes the search activity outright when its close control is tapped, whatever page is showing;
 * finish() ends the activity instead of stepping back between pages.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

class PictureBookSearchCloseClickListener implements View.OnClickListener {
    final PictureBookSearchBaseActivity activity;

    PictureBookSearchCloseClickListener(PictureBookSearchBaseActivity pictureBookSearchBaseActivity) {
        this.activity = pictureBookSearchBaseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
