package com.sybelio.widget.dialog;

import android.content.DialogInterface;

/**
 * 对话框按钮点击
 */
public interface OnDialogListener {
    /**
     * @param which DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE
     */
    void onDialogClick(DialogInterface dialog, int which);
}
