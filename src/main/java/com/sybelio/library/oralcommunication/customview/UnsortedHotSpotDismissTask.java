/*
 * Runnable that closes the hot spot's popup and clears the clicked flag, so a later click can show
 * the popup again.
 */
package com.sybelio.library.oralcommunication.customview;

import android.widget.PopupWindow;

class UnsortedHotSpotDismissTask implements Runnable {
    final UnsortedHotSpot hotSpot;
    final PopupWindow popup;

    UnsortedHotSpotDismissTask(UnsortedHotSpot spot, PopupWindow pop) {
        this.hotSpot = spot;
        this.popup = pop;
    }

    @Override
    public void run() {
        popup.dismiss();
        hotSpot.clicked = false;
    }
}
