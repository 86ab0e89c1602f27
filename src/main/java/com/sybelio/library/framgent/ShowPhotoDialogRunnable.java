/*
 * Shows a two-item list dialog wired to the photo click and cancel listeners, which reach the
 * fragment through this runnable.
 */
package com.sybelio.library.framgent;

import android.app.AlertDialog;

class ShowPhotoDialogRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    ShowPhotoDialogRunnable(AbstractJsBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Order matters: PhotoDialogClickListener treats item 0 as the camera choice and item 1 as
        // the releaseCamera choice.
        String[] options = {
                "\u62cd\u7167",
                "\u4e0a\u4f20\u56fe\u7247"
        };
        // Without an activity, run returns early, leaving any pending file callback unanswered.
        if (fragment.getActivity() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setItems(
                options, new PhotoDialogClickListener(this)).create();
        dialog.setOnCancelListener(new PhotoDialogCancelListener(this));
        // The dialog is built while attached but shown only while the activity is alive.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            dialog.show();
        }
    }
}
