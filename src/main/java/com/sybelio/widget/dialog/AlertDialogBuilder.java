/*
 * An AlertDialog that is set up entirely in its constructor and acts as the click listener of its
 * own buttons. It hands every click, with the button constant, to one OnDialogListener.
 */
package com.sybelio.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 标题、内容加确定/取消按钮的提示框，按钮点击交给 OnDialogListener
 */
public class AlertDialogBuilder extends AlertDialog implements DialogInterface.OnClickListener {
    private final OnDialogListener listener;

    /**
     * @param negativeText 为 null 时只有确定按钮
     */
    public AlertDialogBuilder(Context context, String title, String message, String positiveText,
                              String negativeText, OnDialogListener listener) {
        super(context);
        this.listener = listener;
        setTitle(title);
        setMessage(message);
        // A null positive label falls back to "确定". The four-argument constructor passes null for
        // both labels, which gives a single button with that default label.
        setButton(BUTTON_POSITIVE, positiveText == null ? "确定" : positiveText, this);
        if (negativeText != null) {
            setButton(BUTTON_NEGATIVE, negativeText, this);
        }
    }

    public AlertDialogBuilder(Context context, String title, String message, OnDialogListener listener) {
        this(context, title, message, null, null, listener);
    }

    public void setPositiveText(String text) {
        // Setting the label again also registers this dialog as the button's listener again, so
        // clicks still reach the OnDialogListener.
        setButton(BUTTON_POSITIVE, text, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDialogClick(dialog, which);
        }
    }
}
