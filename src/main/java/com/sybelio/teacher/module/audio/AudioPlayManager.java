/*
 * Wraps the library's shared audio player. The single instance registers itself as the player's
 * callback when it is first created, then passes every status, progress and buffer event to all
 * its listeners along with the URL. The playback methods call the library player directly and
 * return its boolean result. A listener stays in the set until its owner calls removeListener.
 */
package com.sybelio.teacher.module.audio;

import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 老师端语音播放管理：播放、暂停、停止交给公用播放器，状态按PlayState转给监听者
 */
public class AudioPlayManager implements PlayerCallback {

	/**
	 * Created lazily by getInstance, which is synchronized so two threads cannot create two
	 * instances that would each register with the player.
	 */
	private static AudioPlayManager instance;

	/**
	 * A copy-on-write set lets listeners add or remove themselves during a dispatch loop without
	 * breaking it, and adding the same listener twice keeps one entry.
	 */
	private final Set<AudioPlayListener> listeners = new CopyOnWriteArraySet<AudioPlayListener>();

	private AudioPlayManager() {
		// Runs only once, because the constructor is called only for the single instance.
		player().addListener(this);
	}

	public static synchronized AudioPlayManager getInstance() {
		if (instance == null) {
			instance = new AudioPlayManager();
		}
		return instance;
	}

	private static com.sybelio.library.audioplayer1.AudioPlayManager player() {
		return com.sybelio.library.audioplayer1.AudioPlayManager.getInstance();
	}

	public void addListener(AudioPlayListener listener) {
		// Null is dropped here, so the dispatch loops never have to check for it.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(AudioPlayListener listener) {
		listeners.remove(listener);
	}

	public PlayState getStatus(String path) {
		return player().getState(path);
	}

	/** 从头播放，停掉正在播放的其它语音 */
	public boolean play(String path) {
		return player().switchTo(path);
	}

	/**
	 * Same as play.
	 */
	public boolean playPath(String path) {
		return play(path);
	}

	/** 播放或继续播放（暂停处接着放），停掉正在播放的其它语音 */
	public boolean playOrResume(String path) {
		return player().pause(path);
	}

	/** 暂停这一段 */
	public boolean pausePath(String path) {
		return player().resume(path);
	}

	public boolean stopPath(String path) {
		return player().stop(path);
	}

	public boolean stopCurrent() {
		return player().stopCurrent();
	}

	public void releaseAll() {
		player().stopAll();
	}

	public void setVolume(String path, float volume) {
		player().setVolume(path, volume);
	}

	@Override
	public void onStatusChanged(String url, PlayState status) {
		for (AudioPlayListener listener : listeners) {
			// Every state change arrives here, so a listener must compare status itself to tell a
			// failure from a normal change.
			listener.onError(url, status);
		}
	}

	@Override
	public void onProgress(String url, int progress, int maxProgress) {
		for (AudioPlayListener listener : listeners) {
			listener.onPlayProgress(url, progress, maxProgress);
		}
	}

	@Override
	public void onBufferUpdate(String url, int percent) {
		for (AudioPlayListener listener : listeners) {
			listener.onBufferProgress(url, percent);
		}
	}
}
