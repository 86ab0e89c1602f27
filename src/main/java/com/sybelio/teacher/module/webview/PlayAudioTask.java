/*
 * Runnable that passes the audio url and volume to setVolume on the shared AudioPlayManager
 * instance.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.audio.AudioPlayManager;

class PlayAudioTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String audioUrl;
	final float volume;

	PlayAudioTask(TeacherCommonWebViewFragment context, String audioUrl, float volume) {
		this.context = context;
		this.audioUrl = audioUrl;
		this.volume = volume;
	}

	@Override
	public void run() {
		AudioPlayManager.getInstance().setVolume(audioUrl, volume);
	}

}
