/*
 * Forwards taps on a row's cover to that row's action listener, and does nothing while no listener
 * is set.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.view;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final PictureBookItemInfoView infoView;

    PreviewClickListener(PictureBookItemInfoView outerClass) {
        this.infoView = outerClass;
    }

    @Override
    public void onClick(View v) {
        if (this.infoView.actionListener != null) {
            this.infoView.actionListener.onPreview();
        }

    }
}
