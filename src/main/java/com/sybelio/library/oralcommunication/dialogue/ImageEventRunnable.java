/*
 * Delayed task that posts an EventCenter event with code 11002; run does not read the holder.
 */
package com.sybelio.library.oralcommunication.dialogue;

import com.sybelio.app.EventCenter;

class ImageEventRunnable implements Runnable {
    final ImageDialogViewHolder holder;

    ImageEventRunnable(ImageDialogViewHolder imageDialogViewHolder) {
        holder = imageDialogViewHolder;
    }

    public void run() {
        EventCenter.post(new EventCenter.Event(11002));
    }
}
