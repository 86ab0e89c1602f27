/*
 * Toolbar click handler that saves the current image through the activity, whichever view was
 * clicked.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

    final ImageActivity activity;

    ToolbarClickListener(ImageActivity mImageActivity) {
        activity = mImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.saveImage();

    }

}
