/*
 * Stops oralRecorder playback for playbackId when run; PlayAudioRunnable makes the same call with
 * an empty id before playing audio.
 */
package com.sybelio.library.framgent;

class StopPlaybackRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String playbackId;

    StopPlaybackRunnable(AbstractJsBridgeWebViewFragment fragment, String playbackId) {
        this.fragment = fragment;
        this.playbackId = playbackId;
    }

    @Override
    public void run() {
        fragment.oralRecorder.oralStopPlayback(playbackId);
    }
}
