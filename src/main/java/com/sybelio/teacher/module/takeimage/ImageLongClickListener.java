/*
 * Long-press handler that opens the activity's action dialog. Returning false leaves the event
 * unconsumed, so a normal click may still follow.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {

    final ImageActivity activity;

    ImageLongClickListener(ImageActivity mImageActivity) {
        activity = mImageActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showActionDialog();
        return false;
    }

}
