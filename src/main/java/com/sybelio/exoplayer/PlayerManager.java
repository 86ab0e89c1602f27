/*
 * Lazily created singleton that owns at most one SimplePlayer. prepare tears down the previous
 * player before building the next one for a new view.
 */
package com.sybelio.exoplayer;

/**
 * Holds the one player the app plays video with, and the view it plays for. A new source releases
 * the old player first, so only one video plays at a time.
 */
public class PlayerManager {
	private static PlayerManager instance;

	/** The shared player, null when nothing is loaded. */
	public SimplePlayer player;
	/** The view the player plays for. */
	JCVideoPlayer currentView;

	public static synchronized PlayerManager getInstance() {
		if (instance == null) {
			instance = new PlayerManager();
		}
		return instance;
	}

	void prepare(String url, JCVideoPlayer view) {
		// Release runs first, so the old MediaPlayer is freed before a new one is allocated.
		release();
		currentView = view;
		player = new SimplePlayer(url, view);
	}

	void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
