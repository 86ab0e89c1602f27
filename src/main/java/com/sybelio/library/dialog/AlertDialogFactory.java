/*
 * Static builders for CountdownDialog. The full builder copies the title, message, listeners,
 * button texts and cancelability into a new dialog. The layout variant adds a layout id on top of
 * that, and the basic variant supplies default button texts. None of them shows the dialog; the
 * caller calls show.
 */
package com.sybelio.library.dialog;

import android.content.Context;

/**
 * 创建确认/提示对话框
 */
public class AlertDialogFactory {

    /**
     * 对话框按钮的点击回调
     */
    public interface OnButtonClickListener {
        void onClick();
    }

    /**
     * An empty button text hides that button; a null listener only closes the dialog.
     */
    public static CountdownDialog createDialog(Context context, String title, String message,
            OnButtonClickListener positiveListener, OnButtonClickListener negativeListener, boolean cancelable,
            String positiveText, String negativeText) {
        // The setters only store their values here, because the dialog's views do not exist until
        // it is created. onCreate applies everything when the dialog is first shown.
        CountdownDialog dialog = new CountdownDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveListener(positiveListener);
        dialog.setNegativeListener(negativeListener);
        dialog.setPositiveText(positiveText);
        dialog.setNegativeText(negativeText);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Same as createDialog, shown with the given layout.
     */
    public static CountdownDialog createDialog(Context context, String title, String message,
            OnButtonClickListener positiveListener, OnButtonClickListener negativeListener, boolean cancelable,
            String positiveText, String negativeText, int layoutId) {
        CountdownDialog dialog = createDialog(context, title, message, positiveListener, negativeListener,
                cancelable, positiveText, negativeText);
        // A layoutId of 0 leaves the default layout in place.
        dialog.setLayoutId(layoutId);
        return dialog;
    }

    /**
     * 默认按钮文字"确定"、"取消"
     */
    public static CountdownDialog createBasicDialog(Context context, String title, String message,
            OnButtonClickListener positiveListener, OnButtonClickListener negativeListener, boolean cancelable) {
        return createDialog(context, title, message, positiveListener, negativeListener, cancelable, "确定", "取消");
    }
}
