/*
 * Stops the audio identified by audioId on the fragment's audioPlayer when run, with exceptions
 * left to the caller.
 */
package com.sybelio.library.framgent;

class StopAudioRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioId;

    StopAudioRunnable(AbstractJsBridgeWebViewFragment fragment, String audioId) {
        this.fragment = fragment;
        this.audioId = audioId;
    }

    @Override
    public void run() {
        fragment.audioPlayer.stopAudio(audioId);
    }
}
