/*
 * When the photo dialog is cancelled, answers the pending file callback with null and clears it so
 * it is not answered twice.
 */
package com.sybelio.library.framgent;

import android.content.DialogInterface;

class PhotoDialogCancelListener implements DialogInterface.OnCancelListener {

    final ShowPhotoDialogRunnable owner;

    PhotoDialogCancelListener(ShowPhotoDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // fileCallback takes precedence; filePathsCallback is answered only when fileCallback is
        // null.
        if (owner.fragment.fileCallback != null) {
            owner.fragment.fileCallback.onReceiveValue(null);
            owner.fragment.fileCallback = null;
        } else if (owner.fragment.filePathsCallback != null) {
            owner.fragment.filePathsCallback.onReceiveValue(null);
            owner.fragment.filePathsCallback = null;
        }
    }
}
