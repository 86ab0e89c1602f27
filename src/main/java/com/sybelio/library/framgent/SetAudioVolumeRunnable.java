/*
 * Sets the volume of the audio identified by audioId on the fragment's audioPlayer; the float is
 * passed unchanged, with its range left to the player.
 */
package com.sybelio.library.framgent;

class SetAudioVolumeRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String audioId;

    final float volume;

    SetAudioVolumeRunnable(AbstractJsBridgeWebViewFragment fragment, String audioId, float volume) {
        this.fragment = fragment;
        this.audioId = audioId;
        this.volume = volume;
    }

    @Override
    public void run() {
        fragment.audioPlayer.setAudioVolume(audioId, volume);
    }
}
