package com.sybelio.teacher.module.takeimage;

import android.content.DialogInterface;

import com.sybelio.utils.StringUtils;

class SavePicDialogListener implements DialogInterface.OnClickListener {

    final ImageActivity activity;

    SavePicDialogListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListAdapterItem action = activity.actionAdapter.getItem(which);
        // Only the save_pic action is handled; other choices leave the list dialog open.
        if (StringUtils.isEqual(action.tag, "save_pic")) {
            activity.saveImage();
            activity.listDialog.dismiss();
        }
    }
}
