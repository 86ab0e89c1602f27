package com.sybelio.teacher.homework.expanding.report.ui;

/**
 * Implemented by the overall fragment: playback stop, an error message shown by playAudio, and
 * player state as a PlayState ordinal.
 */
public interface PlaybackControl {
    void stopPlayback();

    void playAudio(String message);

    void onPlayerState(int state);
}
