/*
 * When run, applies the orientation string given by the caller, first saving it on the fragment so
 * that its orientation field matches the value last applied.
 */
package com.sybelio.library.framgent;

/**
 * Stores the given value as the fragment's orientation and applies it.
 */
class SetOrientationRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String orientation;

    SetOrientationRunnable(AbstractJsBridgeWebViewFragment fragment, String orientation) {
        this.fragment = fragment;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        // The field is stored before setOrientation runs.
        fragment.orientation = orientation;
        fragment.setOrientation(orientation);
    }
}
