/*
 * Runnable for the moment the page has rendered: it updates the fragment's bridge and load state,
 * and loadFailed decides whether the success path runs.
 */
package com.sybelio.teacher.module.webview;

class RenderFinishedTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    RenderFinishedTask(TeacherCommonWebViewFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void run() {
        // The page has rendered, so its scripts take calls. Nothing more once loadFailed is set,
        // for example by the timeout. Otherwise it shows success, runs onPageRendered and tells the
        // page is ready.
        fragment.markBridgeReady();
        // markBridgeReady runs before this check, so the bridge is marked ready even after a
        // failed load.
        if (!fragment.loadFailed) {
            fragment.showLoadResult(true, "");
            fragment.onPageRendered();
            fragment.markPageLoaded();
        }
    }
}
