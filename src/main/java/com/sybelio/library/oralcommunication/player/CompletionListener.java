/*
 * Relays MediaPlayer completion to its AudioPlayer, so a source that ends by itself fires the same
 * stop callback.
 */
package com.sybelio.library.oralcommunication.player;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer owner;

    CompletionListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.notifyStopped();
    }
}
