package com.sybelio.teacher.module.audio;

/**
 * 语音播放回调；onError收到每一次状态变化，不只是失败
 */
public interface AudioPlayListener {
	void onPlayProgress(String path, int position, int duration);

	void onError(String path, AudioPlayStatus status);

	void onBufferProgress(String path, int percent);
}
