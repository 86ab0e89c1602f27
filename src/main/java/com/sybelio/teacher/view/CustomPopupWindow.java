/*
 * Passes the content view, size and focusable flag straight to PopupWindow and adds no behaviour
 * of its own.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow built around a content view, used by the filter popups.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
