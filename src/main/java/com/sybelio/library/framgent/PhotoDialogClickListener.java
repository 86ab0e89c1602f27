/*
 * Handles taps on the photo dialog's two items; which is the item's index in
 * ShowPhotoDialogRunnable's options array.
 */
package com.sybelio.library.framgent;

import android.Manifest;
import android.content.DialogInterface;

import com.sybelio.utils.ActivityUtil;

class PhotoDialogClickListener implements DialogInterface.OnClickListener {

    final ShowPhotoDialogRunnable owner;

    PhotoDialogClickListener(ShowPhotoDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0://拍照
                // The camera opens only if checkPermissions returns true for CAMERA; 105 is the
                // request code passed along with the check.
                if (ActivityUtil.checkPermissions(owner.fragment, new String[]{Manifest.permission.CAMERA}, 105)) {
                    owner.fragment.openCamera();
                }
                break;
            case 1: //上传图片
                owner.fragment.releaseCamera();
                break;
            default:
                break;
        }
    }
}
