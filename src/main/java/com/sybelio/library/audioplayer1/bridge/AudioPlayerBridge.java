/*
 * Connects a StatusCallback to the shared AudioPlayManager. Command methods and JSON play requests
 * go to the manager, while player statuses, progress ticks and download results come back and
 * become string state codes. The constructor registers the bridge as a manager listener, and
 * detach must be called to remove it. A load goes through the AudioLoader when it reports the url
 * as cached, and otherwise through DownloadManager2, with this bridge as the listener either way.
 */
package com.sybelio.library.audioplayer1.bridge;

import android.content.Context;
import android.media.AudioManager;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.audioplayer1.AudioLoader;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
import com.sybelio.library.audioplayer1.config.PlayParams;
import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * Turns player statuses and download results into string state codes for StatusCallback. Download
 * outcomes go through onLoadStatus, playback outcomes mostly through onPlayStatus.
 */
public class AudioPlayerBridge implements DownloadListener2, AudioControlListener, AudioCommands,
		PlayerCallback {

	private static final String STATE_LOADING = "loading";

	private static final String STATE_LOADED = "loaded";

	private static final String STATE_INIT = "init";

	private static final String STATE_PLAYING = "playing";
	private static final String STATE_PAUSED = "paused";
	private static final String STATE_STOP = "stop";
	private static final String STATE_ENDED = "ended";

	private StatusCallback callback;
	private AudioLoader loader;
	private AudioManager audioManager;
	private boolean lowVolumeNotified = false;

	/**
	 * Without a loader, every loadAudio call downloads, even for a url that is already cached.
	 */
	public void setLoader(AudioLoader loader) {
		this.loader = loader;
		AudioPlayManager.getInstance().setDownloadListener(loader);
	}

	/**
	 * When false, a Stop status reaches the callback as ended instead of stop.
	 */
	private boolean stopNotify = true;

	public void release() {
		AudioPlayManager.getInstance().stopAll();
	}

	public AudioPlayerBridge(StatusCallback callback, boolean stopNotify) {
		super();
		this.callback = callback;
		this.stopNotify = stopNotify;
		audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
		AudioPlayManager.getInstance().addListener(this);
	}

	@Override
	public void playAudio(String url) {
		if (!AudioPlayManager.getInstance().switchTo(url)) {
			// A false result from switchTo is reported on the play channel as code 30303.
			sendBufferState(url, "30303", 0, 0);
		}
	}

	@Override
	public void playAudioControl(String json) {
		// Gson returns null for null or empty input, so json must hold an object carrying url,
		// loop, volume and stopPre.
		PlayParams playParams = JsonUtils.getGson().fromJson(json, PlayParams.class);
		if (playParams.stopPre) {
			AudioPlayManager.getInstance().playFrom(playParams.url, playParams.loop, playParams.volume);
		} else {
			AudioPlayManager.getInstance().playInternal(playParams.url, playParams.loop,
					playParams.volume);
		}
	}

	@Override
	public void stopAudio(String url) {
		AudioPlayManager.getInstance().stop(url);
	}

	@Override
	public void pauseAudio(String url) {
		AudioPlayManager.getInstance().resume(url);
	}

	@Override
	public void seekAudio(String url, float start) {
		// Seconds become milliseconds with truncation; for example, 1.2345 gives 1234.
		AudioPlayManager.getInstance().seek(url, (int) (start * 1000));
	}

	@Override
	public void loadAudio(String url) {
		// Both branches report back to this bridge, so onSuccess and onError handle cached loads
		// and downloads alike.
		if (loader != null && loader.isLocallyCached(url)) {
			loader.onLoadComplete(this, url);
		} else {
			DownloadManager2.getInstance().download(this, url);
		}
	}

	@Override
	public void setAudioVolume(String url, float volume) {
		AudioPlayManager.getInstance().setVolume(url, volume);
	}

	public void detach() {
		AudioPlayManager.getInstance().removeListener(this);
	}

	@Override
	public void onStatusChanged(String url, PlayState status) {
		// Empty urls are dropped. Buffer states and their errors go to onLoadStatus, and playback
		// states mostly go to onPlayStatus.
		if (!StringUtils.isEmpty(url)) {
			switch (status) {
			case Buffer:
				sendPlayerState(url, STATE_LOADING, 0, 0);
				break;
			case BufferComplete:
				break;
			case BufferError:
				reportError(url, 2006);
				break;
			case BufferErrorFileNoFind:
				reportError(url, 2004);
				break;
			case BufferErrorInStream:
				reportError(url, 2005);
				break;
			case BufferErrorLockFile:
				reportError(url, 2011);
				break;
			case BufferErrorSaveError:
				reportError(url, 2008);
				break;
			case BufferErrorSpaceNoEnough:
				reportError(url, 2002);
				break;
			case Complete:
				Logger.log("PlayState", "-----AUDIO_PLAY_ENDED");
				sendBufferState(url, STATE_ENDED, 0, 0);
				break;
			case Pause:
				Logger.log("PlayState", "-----AUDIO_PLAY_PAUSE");
				sendBufferState(url, STATE_PAUSED, 0, 0);
				break;
			case Play:
				// Play sends two events: loaded on the load channel and init on the play channel.
				sendPlayerState(url, STATE_LOADED, 0, 0);
				// 查询音量
				sendBufferState(url, STATE_INIT, 0, 0);
				if (!lowVolumeNotified) {
					int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// The current volume is a float so the division is not integer division. For
					// example, 4 of 15 gives about 0.27, which is below 0.3 and fires onVolumeLow,
					// while 5 of 15 gives about 0.33 and does not; the flag limits this to once
					// per bridge.
					float cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float per = cur / max;
					if (per < 0.3) {
						lowVolumeNotified = true;
						if (callback != null)
							callback.onVolumeLow();
					}
				}
				break;
			case PlayError:
				// Player errors go out on the play channel as 30301 or 30302, while buffer errors
				// go out on the load channel.
				sendBufferState(url, "30301", 0, 0);
				break;
			case PlayErrorNoFile:
				sendBufferState(url, "30302", 0, 0);
				break;
			case Null:
				break;
			case Stop:
				if (stopNotify) {
					sendBufferState(url, STATE_STOP, 0, 0);
				} else {
					// 不通知停止时按播放结束处理
					Logger.log("PlayState", "-----AUDIO_PLAY_ENDED");
					sendBufferState(url, STATE_ENDED, 0, 0);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onProgress(String url, int progress, int maxProgress) {
		if (!StringUtils.isEmpty(url)) {
			// Each progress tick is sent as playing, with position and duration.
			sendBufferState(url, STATE_PLAYING, progress, maxProgress);
		}
	}

	@Override
	public void onBufferUpdate(String url, int percent) {
	}

	@Override
	public void onSuccess(String url, DownloadResult info) {
		// A finished download is reported as loaded on the load channel, the same state that Play
		// sends there.
		sendPlayerState(url, STATE_LOADED, 0, 0);
	}

	@Override
	public void onError(String url, ErrorInfo err) {
		// Download error codes share reportError with the buffer states, so a download failure and
		// the matching Buffer error status produce the same code.
		reportError(url, err.getCode());
	}

	private void reportError(String url, int code) {
		// Codes 2005 and 2011 both map to 30102, and 2006 or any unlisted code maps to 30103.
		if (code == 2002) {
			// 空间不足
			sendPlayerState(url, "30100", 0, 0);
		} else if (code == 2004) {
			// 文件不存在
			sendPlayerState(url, "30101", 0, 0);
		} else if (code == 2005) {
			// 输出流开启失败
			sendPlayerState(url, "30102", 0, 0);
		} else if (code == 2011) {
			// 文件被锁
			sendPlayerState(url, "30102", 0, 0);
		} else if (code == 2008) {
			// 文件存储错误
			sendPlayerState(url, "30104", 0, 0);
		} else {
			// 未知错误
			sendPlayerState(url, "30103", 0, 0);
		}
	}

	@Override
	public void onProgress(int progress, String url) {

	}

	private void sendPlayerState(String url, String state, int progress, int total) {
		// Progress and total arrive in milliseconds and are sent as seconds; for example, 65000
		// becomes 65.0.
		Logger.log("PlayState", progress / 1000.0f + "========" + total / 1000.0f);
		Object[] args = {url, state, progress / 1000.0f, total / 1000.0f};
		if (callback != null)
			callback.onLoadStatus(args);
	}

	private void sendBufferState(String url, String state, int progress, int total) {
		Logger.log("PlayState", progress / 1000.0f + "========" + total / 1000.0f);
		// Builds the same url, state, progress, total array as sendPlayerState but delivers it to
		// onPlayStatus instead of onLoadStatus.
		Object[] args = {url, state, progress / 1000.0f, total / 1000.0f};
		if (callback != null)
			callback.onPlayStatus(args);
	}

}
