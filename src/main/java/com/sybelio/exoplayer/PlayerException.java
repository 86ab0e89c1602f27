/*
 * Playback failure carrying the MediaPlayer what/extra codes, so listeners can tell failures apart
 * by number.
 */
package com.sybelio.exoplayer;

/**
 * A playback failure reported by the MediaPlayer (its what/extra codes) or by opening the source.
 */
public class PlayerException extends Exception {
	public final int what;
	public final int extra;

	public PlayerException(int what, int extra) {
		super("MediaPlayer error what=" + what + " extra=" + extra);
		this.what = what;
		this.extra = extra;
	}

	/**
	 * A failure to open the source keeps its cause and fixed codes, what 1 and extra 0.
	 */
	public PlayerException(Throwable cause) {
		super(cause);
		this.what = 1;
		this.extra = 0;
	}
}
