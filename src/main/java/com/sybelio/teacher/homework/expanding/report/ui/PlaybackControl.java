package com.sybelio.teacher.homework.expanding.report.ui;

/**
 * Implemented by the overall fragment: playback stop, an error message shown by showPlayError, and
 * player state as a PlayState ordinal.
 */
public interface PlaybackControl {
    void stopPlayback();

    void showPlayError(String message);

    void onPlayerState(int state);
}
