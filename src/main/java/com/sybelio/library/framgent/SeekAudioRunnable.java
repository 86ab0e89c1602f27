/*
 * Seeks the audio identified by audioId to position on the fragment's audioPlayer when run; the
 * float is passed unchanged, with its unit and range left to the player.
 */
package com.sybelio.library.framgent;

class SeekAudioRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioId;

    final float position;

    SeekAudioRunnable(AbstractJsBridgeWebViewFragment fragment, String audioId, float position) {
        this.fragment = fragment;
        this.audioId = audioId;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.audioPlayer.seekAudio(audioId, position);
    }
}
