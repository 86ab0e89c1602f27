/*
 * Loads audioUrl into the fragment's audioPlayer when run; exceptions reach whoever runs it.
 */
package com.sybelio.library.framgent;

class LoadAudioRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioUrl;

    LoadAudioRunnable(AbstractJsBridgeWebViewFragment fragment, String audioUrl) {
        this.fragment = fragment;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run() {
        fragment.audioPlayer.loadAudio(audioUrl);
    }
}
