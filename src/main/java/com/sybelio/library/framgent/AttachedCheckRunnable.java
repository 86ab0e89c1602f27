/*
 * Calls goBack on the fragment only while it still has a FragmentManager, which is null once the
 * fragment is no longer attached.
 */
package com.sybelio.library.framgent;

class AttachedCheckRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    AttachedCheckRunnable(AbstractJsBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getFragmentManager() != null) {
            fragment.goBack();
        }
    }
}
