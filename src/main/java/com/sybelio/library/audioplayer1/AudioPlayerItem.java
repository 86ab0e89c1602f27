/*
 * Wraps one MediaPlayer for one audio url. It turns the current path into an asset, http or
 * local-file data source, prepares it asynchronously, and passes status and progress to the
 * registered PlayerCallback listeners. CompletionListener, ErrorListener and PreparedListener are
 * attached in the base constructor and read and write this object's package-private fields, so
 * state changes come both from method calls and from player callbacks. A PlayerHandler on the main
 * looper posts MSG_PROGRESS ticks about once a second, and the pause, stop, completion and error
 * paths remove them. playStatus decides what startPlayback must do, and prepared controls when
 * start may be called.
 */
package com.sybelio.library.audioplayer1;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.sybelio.library.audioplayer1.config.PlayerErrors;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 
 * 功能：播放实体
 */
class AudioPlayerItem {
	Logger logger = new Logger("AudioPlayerItem");
	static final int PROGRESS_INTERVAL_MS = 1000;
	static final int MSG_PROGRESS = 1;
	MediaPlayer player = new MediaPlayer();
	String currentPath = null;
	boolean looping = false;
	/**
	 * A negative value means no volume has been set, so startPlayback leaves the player's own
	 * volume alone.
	 */
	private float volume = -1f;
	String url = null;
	private Set<PlayerCallback> listeners = new HashSet<>();
	/**
	 * Starts as Null, so the first startPlayback prepares the source.
	 */
	private PlayState playStatus = PlayState.Null;
	private PlayState resumeStatus = PlayState.Null;
	/**
	 * Set false just before prepareAsync and set true only by PreparedListener, so start is called
	 * only on a prepared player.
	 */
	boolean prepared = false;
	/**
	 * Bound to the main looper, so progress ticks and their listener callbacks run on the main
	 * thread whichever thread starts playback.
	 */
	Handler progressHandler = new PlayerHandler(this, Looper.getMainLooper());

	public void setResumeStatus(PlayState resumeStatus) {
		this.resumeStatus = resumeStatus;
	}

	public PlayState getResumeStatus() {
		return this.resumeStatus;
	}

	/**
	 * 
	 * 功能：构造函数
	 */
	public AudioPlayerItem(String url, String currentPath, boolean looping) {
		super();
		this.url = url;
		// 初始播放路径取自传入的 currentPath
		this.currentPath = currentPath;
		this.looping = looping;
		// Each listener holds this item and updates its fields; the other constructors reach this
		// wiring through this(...).
		player.setOnCompletionListener(new CompletionListener(this));
		player.setOnErrorListener(new ErrorListener(this));
		player.setOnPreparedListener(new PreparedListener(this));
	}

	public AudioPlayerItem(String url, String currentPath, boolean looping,
			SurfaceHolder holder) {
		this(url, currentPath, looping);
		player.setDisplay(holder);
	}

	public AudioPlayerItem(String url, String currentPath, boolean looping,
			float volume) {
		this(url, currentPath, looping);
		// The volume is only stored here and is applied on the next startPlayback.
		this.volume = volume;
	}

	public void addListener(PlayerCallback callback) {
		if (callback != null) {
			listeners.add(callback);
		}
	}

	public void removeListener(PlayerCallback callback) {
		if (callback != null) {
			listeners.remove(callback);
			// Removing the last listener cancels progress ticks and releases the MediaPlayer, so
			// the item can no longer play afterwards.
			if (listeners.size() == 0) {
				progressHandler.removeMessages(MSG_PROGRESS);
				player.release();
			}
		}
	}

	public int getPosition() {
		try {
			// Returns 0 while paused or stopped rather than the paused position, because isPlaying
			// is checked first; an exception from the player also gives 0.
			return player.isPlaying() ? player.getCurrentPosition() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int getDuration() {
		try {
			// Like getPosition, this reports 0 unless the player is currently playing.
			return player.isPlaying() ? player.getDuration() : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 
	 * 功能：获取音频地址
	 * 
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	public PlayState getPlayStatus() {
		return playStatus;
	}

	/**
	 * 
	 * 功能：音源播放/播放错误状态
	 * 
	 * @param url
	 * @param status
	 */
	public void updatePlayStatus(String url, PlayState status) {
		logger.d("setAudioPlayStatus : " + status.toString());
		// The field is set before listeners run, so a listener that reads getPlayStatus sees the
		// new value. Listeners must not add or remove callbacks during this loop, because changing
		// the HashSet while it is iterated throws ConcurrentModificationException.
		playStatus = status;
		Iterator<PlayerCallback> it = listeners.iterator();
		while (it.hasNext()) {
			it.next().onStatusChanged(url, playStatus);
		}
	}

	/**
	 * 
	 * 功能：播放进度
	 * 
	 * @param url
	 * @param currentPosition
	 * @param duration
	 */
	final void notifyProgress(String url, int currentPosition, int duration) {
		Iterator<PlayerCallback> it = listeners.iterator();
		while (it.hasNext()) {
			it.next().onProgress(url, currentPosition, duration);
		}
	}

	/**
	 * 
	 * 功能：释放播放器
	 */
	public void release() {
		player.release();
	}

	public boolean playLooping(String currentPath, boolean looping) {
		this.currentPath = currentPath;
		this.looping = looping;
		return startPlayback();
	}

	public boolean playSource(String currentPath) {
		this.currentPath = currentPath;
		return startPlayback();
	}

	public boolean startPlayback() {
		logger.d("play");
		try {
			// A stored volume is reapplied on every start, including one given to the constructor
			// before any source was prepared.
			if (volume >= 0) {
				player.setVolume(volume, volume);
			}
			// 各 case 有意贯穿执行
			switch (playStatus) {
			// Example from Stop: reset returns the player to idle, and the fall-through prepares
			// the source again. prepareSource sets prepared to false, so the Pause branch skips
			// start, and PreparedListener starts playback once loading finishes.
			case Stop:
				player.reset();
			case Null:
			case PlayError:
				StatsReporter.report("voice", "play2_failure");
			case Buffer:
			case BufferComplete:
				prepareSource();
			// Entered directly only when paused. The player is still prepared, so it resumes here
			// and the progress ticks restart after one interval.
			case Pause:
				if (prepared && !player.isPlaying()) {
					player.start();
					updatePlayStatus(url, PlayState.Play);
					progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS,
							PROGRESS_INTERVAL_MS);
				}
				break;
			// Already playing, so nothing restarts, but focus is still requested and true is
			// returned.
			case Play:
				break;
			default:
				return false;
			}
			// Transient focus is requested for every state the switch accepts; a state that
			// reaches default has already returned false.
			AudioManager audioManager = (AudioManager) AppContext.getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			StatsReporter.report("voice", "play2_failure",
					PlayerErrors.errPlay, e.toString());
			updatePlayStatus(url, PlayState.PlayError);
			// An IOException from prepareSource, such as FileNotFoundException for a missing local
			// file, deletes whatever is at currentPath; other exceptions leave the file in place.
			if (e instanceof IOException) {
				FileUtils.deleteFile(currentPath);
			}
		}
		return false;
	}

	/**
	 * 
	 * 功能：切换音频源
	 * 
	 * @param currentPath
	 */
	public void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}

	/**
	 * 
	 * 功能：设置数据源并异步准备
	 * 
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public void prepareSource() throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {
		// The data source is chosen by prefix: asset urls first, then anything starting with http,
		// and otherwise a local file path.
		if (!StringUtils.isEmpty(currentPath)
				&& currentPath.startsWith("file:///android_asset")) {
			AssetManager assetManager = AppContext.getContext().getAssets();
			try {
				AssetFileDescriptor assetFileDescriptor = null;
				String assetFile = currentPath.substring(currentPath
						.lastIndexOf("/") + 1);
				Logger.e("ljfth", assetFile);
				assetFileDescriptor = assetManager.openFd(assetFile);
				player.setDataSource(assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (!StringUtils.isEmpty(currentPath)
				&& currentPath.startsWith("http")) {
			player.setDataSource(currentPath);
		} else {
			// A null currentPath makes new File throw NullPointerException, which startPlayback
			// catches as PlayError without deleting anything.
			File file = new File(currentPath);
			FileInputStream fileInputStream = new FileInputStream(file);
			// The stream is played from offset 0, with a length taken from available() on the
			// just-opened stream.
			player.setDataSource(fileInputStream.getFD(), 0,
					fileInputStream.available());
		}
		player.setLooping(looping);
		// Reset before prepareAsync so that PreparedListener's guard lets a single onPrepared
		// start playback for this load.
		prepared = false;
		player.prepareAsync();
	}

	/**
	 * 
	 * 功能：暂停
	 * 
	 * @return
	 */
	public boolean pause() {
		logger.d("pause");
		try {
			// The status changes to Pause only after player.pause succeeds; if pause throws, the
			// ticks keep running and false is returned.
			player.pause();
			updatePlayStatus(url, PlayState.Pause);
			progressHandler.removeMessages(MSG_PROGRESS);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 功能：停止播放
	 * 
	 * @return
	 */
	public boolean stop() {
		logger.d("stop");
		try {
			// After stop, the player must be reset and prepared again, which startPlayback's Stop
			// case does.
			player.stop();
			updatePlayStatus(url, PlayState.Stop);
			progressHandler.removeMessages(MSG_PROGRESS);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 功能：seek 某处
	 * 
	 * @param msec
	 * @return
	 */
	public boolean seekTo(int msec) {
		logger.d("seekTo");
		try {
			// A failure only returns false; no status change is sent to listeners.
			player.seekTo(msec);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 功能：设置音量
	 * 
	 * @param volume
	 */
	public void setVolume(float volume) {
		this.volume = volume;
		// A negative value is stored but never applied here or by startPlayback.
		if (player != null) {
			if (volume >= 0) {
				player.setVolume(volume, volume);
			}
		}
	}
}
