/*
 * Clears the hot spot's clicked flag whenever its popup is dismissed, so the next click can open
 * the popup again.
 */
package com.sybelio.library.oralcommunication.customview;

import android.widget.PopupWindow;

class UnsortedHotSpotDismissListener implements  PopupWindow.OnDismissListener {
    final UnsortedHotSpot hotSpot;
    UnsortedHotSpotDismissListener(UnsortedHotSpot spot) {
        this.hotSpot = spot;
    }

    @Override
    public void onDismiss() {
        hotSpot.clicked = false;
    }
}
