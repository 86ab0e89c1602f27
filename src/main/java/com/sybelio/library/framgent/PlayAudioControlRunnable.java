/*
 * Passes the audioControl string unchanged to the fragment's audioPlayer.playAudioControl when
 * run; the player decides what it means.
 */
package com.sybelio.library.framgent;

class PlayAudioControlRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioControl;

    PlayAudioControlRunnable(AbstractJsBridgeWebViewFragment fragment, String audioControl) {
        this.fragment = fragment;
        this.audioControl = audioControl;
    }

    @Override
    public void run() {
        fragment.audioPlayer.playAudioControl(audioControl);
    }
}
