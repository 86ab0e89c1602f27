/*
 * Plays audioUrl on the fragment's audioPlayer, first stopping oralRecorder playback with an empty
 * id.
 */
package com.sybelio.library.framgent;

class PlayAudioRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioUrl;

    PlayAudioRunnable(AbstractJsBridgeWebViewFragment fragment, String audioUrl) {
        this.fragment = fragment;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run() {
        // A stopped fragment plays nothing and reports "ended" with zero values, so the page still
        // gets a status.
        if (fragment.stopped) {
            fragment.onPlayStatus(new Object[]{audioUrl, "ended", 0, 0});
            return;
        }
        //防止和录音引擎冲突
        fragment.oralRecorder.oralStopPlayback("");
        fragment.audioPlayer.playAudio(audioUrl);
    }
}
