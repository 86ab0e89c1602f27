/*
 * Keeps one AudioPlayerItem per source URL in a shared static map and routes every playback
 * request through it. A play call records the URL as currentSource and creates or reuses its item.
 * Local paths play at once, while remote URLs go to the optional AudioLoader or the download
 * manager, whose callbacks (onSuccess, onError, onProgress) later start playback on the cached
 * file or report buffering. Items report status back here, and each status, progress and buffer
 * event is forwarded to the registered listeners. When an item completes, stops or fails it is
 * removed from the map and the remembered pendingSource, if any, is played again. currentSource is
 * mostly updated under sourceLock, while the item map uses its own monitor.
 */
package com.sybelio.library.oralcommunication.audio;

import android.view.SurfaceHolder;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.audioplayer1.AudioLoader;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音频播放管理类，用于管理播放资源，通过控制状态灯使得播放单例
 */
public class AudioPlayManager implements DownloadListener2, PlayerCallback {
	// 本地播放需要加上此前缀
	private final static String FILE_PREFIX = "file://";

	//需要播放的音频资源列表
	private static Map<String, AudioPlayerItem> playerItems = new ConcurrentHashMap<String, AudioPlayerItem>();
	/**
	 * Lazily created by getInstance; the item map is static, so it is shared regardless of
	 * instance.
	 */
	private static AudioPlayManager instance = null;
	/**
	 * Optional; when set and it reports a URL as cached, startPlayback asks it to load that URL
	 * instead of downloading. When null, every remote URL is downloaded.
	 */
	private AudioLoader localResolver;
	private Logger logger = new Logger("AudioPlayManager");
	/**
	 * Every item callback that reaches this manager through onStatusChanged, onProgress or onBufferUpdate
	 * is forwarded to these listeners.
	 */
	private Set<PlayerCallback> listeners = new HashSet<PlayerCallback>();
	/**
	 * Last URL given to startPlayback or playVideoLooping; reset to "" when any item completes,
	 * stops or errors. While it is empty, stop, pause and stopCurrent return false without doing
	 * anything.
	 */
	private String currentSource = "";
	private final Object sourceLock = new Object();
	// 播放器每次只能播放一条音频，当播放一个资源播放器正在播放其他资源时，先把准备播放的资源保存在这里
	private String pendingSource;

	private AudioPlayManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static AudioPlayManager getInstance() {
		if (null == instance) {
			instance = new AudioPlayManager();
		}
		return instance;
	}

	/**
	 * @Title: AudioPlayManager.java
	 * @Description: 下载完成
	 */
	@Override
	public void onSuccess(String url, DownloadResult result) {
		// Only URLs that still have an item in the map are handled; a download for an item that
		// has already been removed is ignored.
		if (!StringUtils.isEmpty(url)) {
			//判断是否在播放列表，不在时不用处理
			AudioPlayerItem item = playerItems.get(url);
			if (item != null) {
				// switchTo gives the item it switches away from a Pause target, so a download that
				// finishes afterwards must not start it. The request is used up by resetting the
				// target to Null.
				if (item.getTargetStatus() != PlayState.Pause) {
					// Listeners see BufferComplete before play; startPlayer then falls through
					// from that status into prepareSource.
					if (item.getStatus() == PlayState.Buffer) {
						item.updateStatus(url, PlayState.BufferComplete);
					}
					// The item plays the downloaded local file, but its originalSource stays the
					// URL, so all callbacks still use the map key.
					item.play(result.getFile().getAbsolutePath());
				} else {
					item.setTargetStatus(PlayState.Null);
				}
			}
		}
	}

	@Override
	public void onError(String url, ErrorInfo errorInfo) {
		if (!StringUtils.isEmpty(url)) {
			//下载异常
			//判断是否在播放列表，不在时不用处理
			AudioPlayerItem item = playerItems.get(url);
			// The failure is reported before the map lookup, so it is recorded even for URLs that
			// no longer have an item.
			StatsReporter.report("voice", "download_failed", 0, errorInfo.getCode() + "_" + url + "_" + errorInfo.getMessage());
			if (item != null) {

				PlayState bufferError_open = PlayState.BufferError;
				// Only these four codes mark the item BufferError, which a later startPlayback
				// treats as retryable by resetting it to Buffer. Any other code falls back to
				// streaming the original URL, which prepareSource passes straight to MediaPlayer
				// when it starts with "http".
				if (errorInfo != null
						&& (errorInfo.getCode() == 1003
						|| errorInfo.getCode() == 2019
						|| errorInfo.getCode() == 2007
						|| errorInfo.getCode() == 2012)) {
					item.updateStatus(url, bufferError_open);
				} else {
					//其它错误时直接尝试播放原地址
					item.play(url);
				}

			}
		}
	}

	/**
	 * @Title: AudioPlayManager.java
	 * @Description: 下载进度
	 */
	@Override
	public void onProgress(int percent, String url) {
		if (!StringUtils.isEmpty(url)) {
			//判断是否在播放列表，不在时不用处理
			AudioPlayerItem item = playerItems.get(url);
			if (item != null) {
				// Download percent is forwarded to listeners as a buffer update for the same URL.
				onBufferUpdate(url, percent);
			}
		}
	}

	public void addListener(PlayerCallback listener) {
		if (null != listener) {
			listeners.add(listener);
			// A new listener immediately receives the status of every item, plus position and
			// duration for items in Play or Pause. This lets it sync without waiting for the next
			// event.
			for (AudioPlayerItem item : playerItems.values()) {
				listener.onStatusChanged(item.getOriginalSource(), item.getStatus());
				if (item.getStatus() == PlayState.Play || item.getStatus() == PlayState.Pause) {
					listener.onProgress(item.getOriginalSource(), item.getCurrentPosition(), item.getDuration());
				}
			}
		}
	}

	public void removeListener(PlayerCallback listener) {
		if (null != listener) {
			listeners.remove(listener);
		}
	}

	/**
	 * 获取指定url对应音频资源的播放状态,如果url不在队列中，默认状态为null
	 *
	 * @param url
	 * @return
	 */
	public PlayState getPlayStatus(String url) {
		// Returns Null for an empty URL or one with no item in the map.
		PlayState state = PlayState.Null;
		if (StringUtils.isEmpty(url)) {
			return state;
		} else {
			AudioPlayerItem data = playerItems.get(url);
			if (data == null) {
				return state;
			} else {
				return data.getStatus();
			}
		}
	}

	/**
	 * 播放指定音频资源
	 *
	 * @param url 音频资源Url
	 * @return true 播放成功 false 播放失败
	 */
	public boolean playSource(String url) {
		// A different current source is stopped first; replaying the same URL does not stop it,
		// and startPlayer ignores an item already in Play. The lock is released before playOnce,
		// which takes it again to set currentSource.
		synchronized (sourceLock) {
			if (!StringUtils.isEqual(url, currentSource)) {
				stop(currentSource);
			}
		}
		return playOnce(url);
	}

	/**
	 * 播放指定音频资源，并设置是否循环
	 *
	 * @param url 音频资源Url
	 * @return true 播放成功 false 播放失败
	 */
	public boolean playWithLoop(String url, boolean isLooping) {
		return playWithVolume(url, isLooping, -1);
	}

	/**
	 * 播放指定音频资源，并设置是否循环和播放音量
	 *
	 * @param url 音频资源Url
	 * @return true 播放成功 false 播放失败
	 */
	public boolean playWithVolume(String url, boolean isLooping, float volume) {
		synchronized (sourceLock) {
			if (!StringUtils.isEqual(url, currentSource)) {
				stop(currentSource);
			}
		}
		// The -1 volume from playWithLoop means the player volume is left unchanged, because
		// volumes are only applied when they are at least 0.
		return this.startPlayback(url, isLooping, volume);
	}

	/**
	 * 切换播放的音频到指定url的音频
	 *
	 * @param url
	 * @return
	 */
	public boolean switchTo(String url) {
		synchronized (sourceLock) {
			if (!StringUtils.isEqual(url, currentSource)) {
				// The Pause target is set before pausing, so a download still running for the old
				// source will not start it in onSuccess. The old item stays in the map and can be
				// resumed later.
				setItemStatus(currentSource, PlayState.Pause);
				pause(currentSource);
			}
		}
		return playOnce(url);
	}

	/**
	  * 获得音频资源时长
	 *
	 * @param url
	  * @return
	  */
	public int getDuration(String url) {
		int duration = 0;
		if (StringUtils.isEmpty(url)) {
			return duration;
		} else {
			AudioPlayerItem data = playerItems.get(url);
			if (data == null) {
				// For a URL with no item, a temporary item is built over the cached file,
				// prepared, read and released. It never enters the map and has no listeners. Any
				// exception leaves the result at 0.
				AudioPlayerItem playerItem = new AudioPlayerItem(url, null, false);
				File audioFile = DownloadManager2.getInstance().getCachedFile(url);
				if (null != audioFile) {
					//加载本地资源
					playerItem.setSource(audioFile.getAbsolutePath());
					try {
						playerItem.prepareSource();
						duration = playerItem.getDuration();
					} catch (Exception e) {
					} finally {
						playerItem.release();
					}
				} else {
					// With no cached file, a toast is shown and 0 is returned.
					ToastUtils.getShortCustomToast("找不到播放路径!").show();
				}
			} else {
				duration = data.getDuration();
			}
			return duration;
		}
	}

	/**
	 * 播放指定音频Url，并记录Url，当其它url播放结束时恢复当前播放
	 *
	 * @param url
	 * @return
	 */
	public boolean playAndRemember(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		} else {
			// The remembered URL is played again whenever some other source completes, stops or
			// fails (see onStatusChanged). Its own end clears it.
			pendingSource = url;
			return switchTo(url);
		}
	}

	/**
	 * 停止播放指定Url的音频，并清除缓存的url
	 *
	 * @param url
	 * @return
	 */
	public boolean clearPendingAndPause(String url) {
		// If url is the remembered one it is forgotten; otherwise the remembered source is started
		// again. Then url is paused. Example: pendingSource "A" and url "B" makes A play once and
		// B pause.
		if (!StringUtils.isEmpty(pendingSource)) {
			if (pendingSource.equals(url)) {
				pendingSource = "";
			} else {
				playOnce(pendingSource);
			}
		}
		return pause(url);
	}

	/**
	 * Plays once, with no looping, at the default volume.
	 */
	public boolean playOnce(String url) {
		return playDefaultVolume(url, false);
	}

	public boolean playDefaultVolume(String url, boolean isLooping) {
		return startPlayback(url, isLooping, -1f);
	}

	public boolean startPlayback(String url, boolean isLooping, float volume) {
		// Returns false for an empty URL. Otherwise it returns true once playback or loading has
		// been started, not when audio is actually heard.
		if (!StringUtils.isEmpty(url)) {
			synchronized (sourceLock) {
				// Set before the item work so that stop, pause and switchTo on the current source
				// target this URL.
				currentSource = url;
			}
			synchronized (playerItems) {
				AudioPlayerItem player = playerItems.get(url);
				// A new item registers this manager as its listener, so its callbacks reach
				// onStatusChanged, and its initial Buffer status is broadcast.
				if (player == null) {
					player = new AudioPlayerItem(url, null, isLooping, volume);
					player.addListener(this);
					playerItems.put(url, player);
					//更新音频资源播放状态为BUFFER
					player.updateStatus(url, PlayState.Buffer);
				} else {
					//判断当前资源状态,如果为null状态则设置为BUFFER，异常则重新获取音频资源
					if (player.getStatus() == PlayState.Null || isBufferError(player)) {
						player.updateStatus(url, PlayState.Buffer);
					}
					// Clears any Pause target left by switchTo, so a finishing download will play
					// this item.
					player.setTargetStatus(PlayState.Null);
				}
				player.setVolume(volume);
				if (url.startsWith(FILE_PREFIX) || !StringUtils.isUrl(url)) {
					//如果为本地路径则直接播放
					player.play(url);
				} else {
					// A locally cached URL is handed to the loader together with this manager;
					// otherwise a download starts, and its result arrives through onSuccess or
					// onError.
					if (null != localResolver && (localResolver.isLocallyCached(url))) {
						localResolver.onLoadComplete(this, url);
					} else {
						//否则调用下载任务
						DownloadManager2.getInstance().download(this, url);
					}
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 设置播放音量
	 *
	 * @param url
	 * @param mLevel
	 */
	public void setVolume(String url, float mLevel) {
		// Does nothing for an empty URL or one with no item.
		if (!StringUtils.isEmpty(url)) {
			synchronized (playerItems) {
				AudioPlayerItem pItem = playerItems.get(url);
				if (pItem != null) {
					pItem.setVolume(mLevel);
				}
			}
		}
	}

	/**
	 * 暂停播放指定url的音频资源
	 *
	 * @param url 音频资源Url
	 * @return true 暂停成功 false 暂停失败
	 */
	public boolean pause(String url) {
		if (!StringUtils.isEmpty(url)) {
			synchronized (playerItems) {
				// Returns false for an empty or unknown URL; otherwise it returns the item's own
				// pause result.
				if (null != playerItems.get(url)) {
					logger.e("pause " + url);
					AudioPlayerItem pItem = playerItems.get(url);
					return pItem.pause();
				}
			}
		}
		return false;
	}

	/**
	 * Sets only the target status, which onSuccess checks; it makes no player call.
	 */
	private void setItemStatus(String url, PlayState status) {
		if (!StringUtils.isEmpty(url)) {
			synchronized (playerItems) {
				if (null != playerItems.get(url)) {
					logger.e("pause " + url);
					AudioPlayerItem pItem = playerItems.get(url);
					pItem.setTargetStatus(status);
				}
			}
		}
	}

	/**
	 * 停止播放指定url的音频资源
	 *
	 * @param url 音频资源Url
	 * @return true 停止成功 false 停止失败
	 */
	public boolean stop(String url) {
		if (!StringUtils.isEmpty(url)) {
			synchronized (playerItems) {
				if (null != playerItems.get(url)) {
					logger.e("stop " + url);
					AudioPlayerItem pItem = playerItems.get(url);
					// The item broadcasts Stop synchronously, and onStatusChanged then removes it
					// from the map and detaches it, re-entering the same monitor.
					return pItem.stop();
				}
			}
		}
		return false;
	}

	public boolean stopCurrent() {
		// Returns false when nothing is current, because currentSource is then "".
		return stop(currentSource);
	}

	/**
	 * 暂停播放所有音频资源
	 */
	public void pauseAll() {
		synchronized (playerItems) {
			Set<String> keys = playerItems.keySet();
			if (null != keys) {
				Iterator<String> iterator = keys.iterator();
				while (iterator.hasNext()) {
					String url = iterator.next();
					AudioPlayerItem pItem = playerItems.get(url);
					// Only items in Play are paused. Buffering items get no Pause target, so a
					// download that finishes later still starts them.
					if (pItem.getStatus() == PlayState.Play) {
						pItem.pause();
					}
				}
			}
		}
	}

	/**
	 * 释放所有播放资源
	 */
	public void releaseAll() {
		synchronized (playerItems) {
			Set<String> keys = Collections.synchronizedSet(playerItems.keySet());
			if (null != keys) {
				// Stopping an item makes onStatusChanged remove it from the map during this loop.
				// ConcurrentHashMap key views allow removal during iteration, and clear() then
				// drops any items that are left.
				for (String url : keys) {
					AudioPlayerItem pItem = playerItems.get(url);
					pItem.stop();
					pItem.removeListener(this);
				}
				playerItems.clear();
			}
		}
	}

	/**
	 * 设置播放进度
	 *
	 * @param url
	 * @param position
	 * @return
	 */
	public boolean seekTo(String url, int position) {
		// Returns false for an empty or unknown URL, or when the item's seek throws.
		boolean result = false;
		if (!StringUtils.isEmpty(url)) {
			synchronized (playerItems) {
				if (null != playerItems.get(url)) {
					AudioPlayerItem pItem = playerItems.get(url);
					result = pItem.seekTo(position);
				}
			}
		}
		return result;
	}

	/**
	 * 获取正在播放的链接
	 *
	 * @return
	 */
	public ArrayList<String> getPlayingSources() {
		ArrayList<String> result = new ArrayList<String>();
		synchronized (playerItems) {
			Collection<AudioPlayerItem> items = playerItems.values();
			for (AudioPlayerItem item : items) {
				// Only items in Play are counted, and they are reported by original URL rather
				// than by local file path.
				if (item.getStatus() == PlayState.Play) {
					result.add(item.getOriginalSource());
				}
			}
		}
		return result;
	}

	/**
	 * 播放状态回调
	 */
	@Override
	public void onStatusChanged(String url, PlayState state) {
		if (!StringUtils.isEmpty(url)) {
			// Listeners are notified first, so they see the final status before the item is
			// removed.
			for (PlayerCallback callback : listeners) {
				callback.onStatusChanged(url, state);
			}
			// Complete, Stop and both play error states end an item; buffer errors keep it in the
			// map so it can be retried.
			if (PlayState.Complete == state
					|| PlayState.Stop == state
					|| isPlayError(state)) {
				synchronized (sourceLock) {
					// Cleared even when the ending item is not the current source.
					currentSource = "";
				}
				synchronized (playerItems) {
					AudioPlayerItem item = playerItems.get(url);
					if (item != null) {
						// Detaching the manager releases the item's MediaPlayer once it has no
						// listeners left, so a removed item cannot play again.
						item.removeListener(this);
						playerItems.remove(url);
						//如果之前记录了其它资源，播放结束后恢复播放
						if (!StringUtils.isEmpty(pendingSource)) {
							if (pendingSource.equals(url)) {
								pendingSource = "";
							} else {
								playOnce(pendingSource);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 更新播放进度
	 */
	@Override
	public void onProgress(String source, int current, int duration) {
		// Only forwards; unlike onStatusChanged there is no empty-URL check.
		for (PlayerCallback callback : listeners) {
			callback.onProgress(source, current, duration);
		}
	}

	/**
	 * 更新缓冲进度
	 */
	@Override
	public void onBufferUpdate(String source, int percent) {
		// Receives both the item's buffer updates and the download percentages routed from
		// onProgress(int, String).
		for (PlayerCallback callback : listeners) {
			callback.onBufferUpdate(source, percent);
		}
	}

	/**
	 * 播放视频
	 *
	 * @param url
	 * @param holder
	 * @return
	 */
	public boolean playVideo(String url, SurfaceHolder holder) {
		// Plays without looping.
		return playVideoLooping(url, holder, false);
	}

	/**
	 * 播放视频
	 *
	 * @param url
	 * @param holder
	 * @param isLooping
	 * @return
	 */
	public boolean playVideoLooping(String url, SurfaceHolder holder, boolean isLooping) {
		if (StringUtils.isEmpty(url)) {
			return false;
		} else {
			// Unlike startPlayback, this checks no local loader and sets no volume. Only Null or
			// plain BufferError restarts an existing item at Buffer.
			currentSource = url;
			synchronized (playerItems) {
				AudioPlayerItem player = playerItems.get(url);
				if (player == null) {
					// The SurfaceHolder is attached as the MediaPlayer display when the item is
					// created.
					player = new AudioPlayerItem(url, null, isLooping, holder);
					player.addListener(this);
					playerItems.put(url, player);
					//更新音频资源播放状态为BUFFER
					player.updateStatus(url, PlayState.Buffer);
				} else {
					//判断当前资源状态,如果为null状态则设置为BUFFER，异常则重新获取音频资源
					if (player.getStatus() == PlayState.Null
							|| player.getStatus() == PlayState.BufferError) {
						player.updateStatus(url, PlayState.Buffer);
					}
				}

				//如果不是本地路径则调用下载任务
				if (!url.startsWith(FILE_PREFIX)) {
					DownloadManager2.getInstance().download(this, url);
				} else {
					//否则直接播放
					player.play(url);
				}
				return true;
			}
		}
	}

	/**
	 * Covers every buffer error variant, so startPlayback retries after any of them.
	 */
	private boolean isBufferError(AudioPlayerItem player) {
		return player.getStatus() == PlayState.BufferError
				|| player.getStatus() == PlayState.BufferErrorSpaceNoEnough
				|| player.getStatus() == PlayState.BufferErrorFileNoFind
				|| player.getStatus() == PlayState.BufferErrorInStream
				|| player.getStatus() == PlayState.BufferErrorSaveError
				|| player.getStatus() == PlayState.BufferErrorLockFile;
	}

	/**
	 * Both play error states count as an item ending in onStatusChanged.
	 */
	private boolean isPlayError(PlayState status) {
		return status == PlayState.PlayError
				|| status == PlayState.PlayErrorNoFile;
	}

	/**
	 * Passing null makes every later remote URL go to the download manager.
	 */
	public void setLocalResolver(AudioLoader resolver){
		localResolver = resolver;
	}
}
