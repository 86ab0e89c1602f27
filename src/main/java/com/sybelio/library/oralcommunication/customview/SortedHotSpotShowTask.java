/*
 * Runnable that makes the hot spot's hand animation view visible when it runs; it changes
 * visibility and nothing else.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

/**
 * 显示手势
 */
class SortedHotSpotShowTask implements Runnable {
    final SortedHotSpot hotSpot;
    SortedHotSpotShowTask(SortedHotSpot spot) {
        this.hotSpot = spot;
    }

    @Override
    public void run() {
        hotSpot.handAnimationView.setVisibility(View.VISIBLE);
    }
}
