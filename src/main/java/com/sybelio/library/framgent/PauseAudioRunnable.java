/*
 * Pauses the audio identified by audioId on the fragment's audioPlayer when run, with no exception
 * handling of its own.
 */
package com.sybelio.library.framgent;

class PauseAudioRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioId;

    PauseAudioRunnable(AbstractJsBridgeWebViewFragment fragment, String audioId) {
        this.fragment = fragment;
        this.audioId = audioId;
    }

    @Override
    public void run() {
        fragment.audioPlayer.pauseAudio(audioId);
    }
}
