/*
 * Callbacks that AudioPlayManager sends out for each audio path: play position and duration,
 * buffer percentage, and each PlayState change.
 */
package com.sybelio.teacher.module.audio;

import com.sybelio.library.audioplayer1.PlayState;

/**
 * 语音播放回调；onError收到每一次状态变化，不只是失败
 */
public interface AudioPlayListener {
	void onPlayProgress(String path, int position, int duration);

	void onError(String path, PlayState status);

	void onBufferProgress(String path, int percent);
}
