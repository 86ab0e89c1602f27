/*
 * Delayed task that posts an EventCenter event with code 11002, the same code ImageEventRunnable
 * posts.
 */
package com.sybelio.library.oralcommunication.dialogue;

import com.sybelio.app.EventCenter;

class VideoEventRunnable implements Runnable {
    final VideoViewHolder holder;

    VideoEventRunnable(VideoViewHolder videoViewHolder) {
        holder = videoViewHolder;
    }

    public void run() {
        EventCenter.post(new EventCenter.Event(11002));
    }
}
