/*
 * Autofocus callback that calls the camera view's onFocusSuccess only when focusing succeeds; a
 * failed focus reports nothing.
 */
package com.sybelio.teacher.module.takeimage;

import android.hardware.Camera;

class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final CustomCameraView cameraView;

    CameraAutoFocusCallback(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        if (b) {
            this.cameraView.onFocusSuccess();
        }

    }
}
