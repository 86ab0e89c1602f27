/*
 * Player-side callbacks that PlaybackController uses to drive a view; OralVideoPlayerView
 * implements them on top of its reset, setUp, seek-position and UI-state logic.
 */
package com.sybelio.library.oralcommunication.customview.video;

import com.sybelio.exoplayer.PlayerEventListener;

public interface VideoControl {
	/**
	 * 重置
	 */
	void onReset();

	/**
	 * 设置播放器监听
	 */
	void registerPlayerListener(PlayerEventListener listener);

	/**
	 * 设置进度
	 */
	void onProgressSet(int progress);

	/**
	 * 设置播放状态
	 */
	void onStateRequested(int stateToSet);

	/**
	 * 恢复播放
	 */
	void onPlayResumed();

	/**
	 * 重试播放
	 */
	void onRetry();

	/**
	 * 播放器回调
	 */
	void relayPlayerEvent(String data, int playerState, Object... args);

	int getPlayState();
}
