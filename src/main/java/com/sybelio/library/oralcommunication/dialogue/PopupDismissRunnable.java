/*
 * Delayed task that closes the popup it was given; closing it runs the popup's dismiss listener.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.widget.PopupWindow;

class PopupDismissRunnable implements Runnable {
    final ChatViewHolder holder;
    final PopupWindow popup;

    PopupDismissRunnable(ChatViewHolder chatViewHolder, PopupWindow popupWindow) {
        holder = chatViewHolder;
        popup = popupWindow;
    }

    public void run() {
        popup.dismiss();
    }
}
