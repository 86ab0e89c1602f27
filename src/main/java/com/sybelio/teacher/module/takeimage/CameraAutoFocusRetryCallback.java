/*
 * Autofocus callback that behaves like CameraAutoFocusCallback: a successful focus reaches
 * onFocusSuccess, and failures are dropped.
 */
package com.sybelio.teacher.module.takeimage;

import android.hardware.Camera;

class CameraAutoFocusRetryCallback implements Camera.AutoFocusCallback {
    final CustomCameraView cameraView;

    CameraAutoFocusRetryCallback(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        if (b) {
            this.cameraView.onFocusSuccess();
        }

    }
}
