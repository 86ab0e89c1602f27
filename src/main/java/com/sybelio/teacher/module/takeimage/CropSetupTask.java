/*
 * Prepares the crop overlay in two steps. run() snapshots the crop view's image matrix and posts
 * CropPostSetupTask to the activity's handler. That task then calls setupHighlightView to add a
 * HighlightView whose crop area covers the whole bitmap.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

class CropSetupTask implements Runnable {
    Matrix mImageMatrix;
    final CropImageActivity activity;

    CropSetupTask(CropImageActivity cropActivity) {
        this.activity = cropActivity;
    }

    final void setupHighlightView() {
        activity.cropView.resetState();
        HighlightView hv = new HighlightView(activity.cropView);
        final int width = activity.bitmap.getWidth();
        final int height = activity.bitmap.getHeight();

        Rect imageRect = new Rect(0, 0, width, height);

        // The crop area initially covers the whole image
        RectF cropRect = new RectF(0, 0, width, height);
        hv.setup(mImageMatrix, imageRect, cropRect, activity.circleCrop, false);
        activity.cropView.addHighlightView(hv);
    }

    @Override
    public void run() {
        // The matrix has to be captured before setupHighlightView runs, because hv.setup copies it
        // to map crop coordinates onto the view.
        mImageMatrix = activity.cropView.getImageMatrix();
        activity.handler.post(new CropPostSetupTask(this));
    }
}
