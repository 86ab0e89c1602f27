/*
 * Item-click handler for the action list dialog that resolves the row through the activity's
 * action adapter. Only the save action does anything: it saves the current image and dismisses the
 * dialog, while other or null rows leave the dialog open.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.utils.StringUtils;

class SavePicDialogListener implements AdapterView.OnItemClickListener {

    final ImageActivity activity;

    SavePicDialogListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        ImageActivity.ActionItem action = activity.actionAdapter.getActionAt(which);
        if (action != null && StringUtils.isEqual(action.key, ImageActivity.ActionItem.saveKey)) {
            activity.saveImage();
            activity.listDialog.dismiss();
        }
    }
}
