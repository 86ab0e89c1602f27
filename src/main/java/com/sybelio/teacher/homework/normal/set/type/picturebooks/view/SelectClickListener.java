/*
 * Passes taps on a row's select button to its action listener with the row's unchanged selected
 * flag; with no listener set, taps are ignored.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.view;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final PictureBookItemInfoView infoView;

    SelectClickListener(PictureBookItemInfoView outerClass) {
        this.infoView = outerClass;
    }

    @Override
    public void onClick(View v) {
        if (this.infoView.actionListener != null) {
            this.infoView.actionListener.onSelectClick(this.infoView.selected);
        }
    }
}
