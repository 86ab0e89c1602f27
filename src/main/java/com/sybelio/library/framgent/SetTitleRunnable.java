package com.sybelio.library.framgent;

/**
 * Stores the given value as the fragment's orientation and applies it.
 */
class SetTitleRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String title;

    SetTitleRunnable(AbstractJsBridgeWebViewFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void run() {
        // The field is stored before setOrientation runs.
        fragment.orientation = title;
        fragment.setOrientation(title);
    }
}
