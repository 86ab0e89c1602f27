/*
 * Hides the camera view's focus indicator by clearing its background drawable, wrapped as a
 * Runnable so it can be posted.
 */
package com.sybelio.teacher.module.takeimage;

class ClearFocusRunnable implements Runnable {
    final CustomCameraView cameraView;

    ClearFocusRunnable(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void run() {
        this.cameraView.focusView.setBackgroundDrawable(null);
    }
}
