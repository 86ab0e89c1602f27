/*
 * Runnable that dismisses the popup window it was given when it runs, so a caller can post a
 * delayed dismissal.
 */
package com.sybelio.library.oralcommunication.customview;

import android.widget.PopupWindow;

class PopupDismisser implements Runnable {
    final PopupWindow popup;
    final DialogueBubbleView bubble;

    PopupDismisser(DialogueBubbleView bubble, PopupWindow popup) {
        this.bubble = bubble;
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
