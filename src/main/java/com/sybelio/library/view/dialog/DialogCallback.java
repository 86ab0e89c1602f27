/*
 * Single callback run when the user confirms the dialog.
 */
package com.sybelio.library.view.dialog;

/**
 * 对话框确认按钮的回调
 */
public interface DialogCallback {
    void onConfirm();
}
