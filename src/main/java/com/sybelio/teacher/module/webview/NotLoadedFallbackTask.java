package com.sybelio.teacher.module.webview;

class NotLoadedFallbackTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    NotLoadedFallbackTask(TeacherCommonWebViewFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void run() {
        // Does nothing once loadFailed is set, for example by the timeout. Otherwise it shows
        // success and opens the camera.
        if (!fragment.loadFailed) {
            fragment.showLoadResult(true, "");
            fragment.openCamera();
        }
    }
}
