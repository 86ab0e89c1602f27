/*
 * Starts playback of the recording identified by playbackId through the fragment's oralRecorder
 * when run, with exceptions left to the caller.
 */
package com.sybelio.library.framgent;

class StartPlaybackRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String playbackId;

    StartPlaybackRunnable(AbstractJsBridgeWebViewFragment fragment, String playbackId) {
        this.fragment = fragment;
        this.playbackId = playbackId;
    }

    @Override
    public void run() {
        fragment.oralRecorder.oralStartPlayback(playbackId);
    }
}
