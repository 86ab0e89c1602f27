/*
 * Lazily created singleton around one MediaPlayer that plays one source at a time and reports each
 * end of playback to a single StopListener. playSource notifies the listener, then sets,
 * synchronously prepares and starts the new source. stop and pause notify the listener before they
 * act on the player, and natural completion notifies it through CompletionListener.
 */
package com.sybelio.library.oralcommunication.player;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    private AudioPlayer() {
    }

    public String getSource() {
        return source;
    }

    public void stop() {
        if (mediaPlayer != null) {
            notifyStopped();
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            notifyStopped();
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying(){
      return   mediaPlayer.isPlaying();
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private StopListener stopListener;

    private boolean prepared = false;

    private String source;

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public synchronized static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private static AudioPlayer instance;


    public synchronized void playSource(String source) {
        // prepared becomes true after the first successful start; from then on every call resets
        // the player first, so setDataSource is called from the idle state.
        if (prepared)
            mediaPlayer.reset();
        notifyStopped();
        this.source = source;
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.start();
            prepared = true;
        } catch (IOException e) {
            // return the player to the idle state so the next source can be set
            mediaPlayer.reset();
        }
    }

    final void notifyStopped() {
        if (stopListener != null)
            stopListener.onStop();
    }


    public interface StopListener {
        void onStop();
    }
}
