/*
 * Global layout listener that both show paths register on the content view. It copies the laid-out
 * content size into the popup's width and height. Unless the popup was shown at a fixed location,
 * it then reapplies the saved anchor, alignment and offsets through updatePosition, and it always
 * unregisters itself so it runs once per show.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import android.view.ViewTreeObserver;

//View layout变化监听
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SmartPopupWindow window;

    LayoutChangeListener(SmartPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onGlobalLayout() {
        //更新视图大小
        window.width = window.getContentView().getWidth();
        window.height = window.getContentView().getHeight();
        if (window.showingAtLocation) {
            window.removeLayoutListener();
            return;
        }
        //更新视图位置
        window.updatePosition(window.width, window.height, window.anchorView,
                window.verticalPosition, window.horizontalPosition,
                window.offsetX, window.offsetY);
        window.removeLayoutListener();
    }
}
