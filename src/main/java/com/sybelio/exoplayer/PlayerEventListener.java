/*
 * Single callback for player events: an integer code, the playing url, the screen value and any
 * extra objects the event carries.
 */
package com.sybelio.exoplayer;

/**
 * Receives the events of a JCVideoPlayer: the player's own codes (5 seek, 6 completed, 105 error,
 * 106/107 buffering start/end, 108 prepared, 109 progress tick) and the codes its subclasses send
 * through onEvent/exitWithEvent (0-4 start/pause/resume taps, 7/8 fullscreen, 102 surface tap,
 * 103 close).
 */
public interface PlayerEventListener {
	void onPlayerEvent(int event, String url, int screen, Object... objects);
}
