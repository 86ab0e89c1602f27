/*
 * Asks the series screen's presenter to refresh when the action view is tapped. The presenter
 * field is cast to the series contract's presenter type, so a presenter of any other type throws a
 * ClassCastException.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookSeriesContract;

class PictureBookSeriesActionClickListener implements View.OnClickListener {
    final PictureBookSeriesActivity activity;

    PictureBookSeriesActionClickListener(PictureBookSeriesActivity pictureBookSeriesActivity) {
        this.activity = pictureBookSeriesActivity;
    }

    @Override
    public void onClick(View view) {
        ((PictureBookSeriesContract.Presenter) this.activity.presenter).refresh();
    }
}
