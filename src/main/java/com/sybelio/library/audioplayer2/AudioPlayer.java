/*
 * Wraps one Android MediaPlayer for a single audio source and reports its state to a set of
 * PlaybackListeners. Callers pick a source through the constructors, playUrl or playLooped, then
 * call play(), which may start asynchronous preparation. Separate listener classes receive the
 * MediaPlayer callbacks and write back into this object's package-private fields: prepared,
 * seekPosition, looping and progressHandler. The state lives in playStatus, which play() switches
 * on and updateStatus() sets while broadcasting it to every listener. While audio plays, a
 * main-looper handler posts progress about once a second until pause, stop, completion, an error
 * or removal of the last listener clears its messages.
 */
package com.sybelio.library.audioplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.sybelio.log.Logger;
import com.sybelio.library.audioplayer1.config.PlayerErrors;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

class AudioPlayer {
	final static int PROGRESS_MSG = 1;
	/**
	 * Delay in milliseconds between progress callbacks.
	 */
	final static int PROGRESS_INTERVAL = 1000;

	Logger logger = new Logger("AudioPlayerItem");

	MediaPlayer mediaPlayer = new MediaPlayer();
	String dataSource = null;
	boolean looping = false;
	/**
	 * A negative value means no volume has been set, so play() and setVolume() leave the
	 * MediaPlayer's volume alone.
	 */
	private float volume = -1;
	String url = null;
	String sourceId = "";
	private Set<PlaybackListener> listeners = new HashSet<PlaybackListener>();
	private PlayState playStatus = PlayState.Null;

	private PlayState pendingStatus = PlayState.Null;

	public void setPendingStatus(PlayState pendingStatus) {
		this.pendingStatus = pendingStatus;
	}

	public PlayState getPendingStatus() {
		return pendingStatus;
	}

	/**
	 * Becomes true only in PreparedListener.onPrepared and false again at each prepare().
	 * Position, duration, pause, stop and seek touch the MediaPlayer only while it is true.
	 */
	boolean prepared = false;
	/**
	 * Seek target kept until preparation finishes. PreparedListener applies it before starting and
	 * then resets it to 0.
	 */
	int seekPosition = 0;
	/**
	 * Bound to the main looper, so progress callbacks run on the main thread.
	 */
	Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());

	public AudioPlayer(String url, String fileName, boolean looping) {
		this.url = url;
		dataSource = url;
		this.looping = looping;
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
	}

	public AudioPlayer(String url, String fileName, boolean looping,
			SurfaceHolder holder) {
		this(url, fileName, looping);
		mediaPlayer.setDisplay(holder);
	}

	public AudioPlayer(String url, String fileName, boolean looping,
			float volume) {
		this(url, fileName, looping);
		this.volume = volume;
	}

	public AudioPlayer(String sourceId, String url, String fileName,
			boolean looping, float volume) {
		this(url, fileName, looping, volume);
		this.sourceId = sourceId;
	}

	public void addListener(PlaybackListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(PlaybackListener listener) {
		if (listener != null) {
			listeners.remove(listener);
			// Removing the last listener stops progress messages and releases the MediaPlayer held
			// in this object.
			if (listeners.size() == 0) {
				progressHandler.removeMessages(PROGRESS_MSG);
				mediaPlayer.release();
			}
		}
	}

	public int getCurrentPosition() {
		try {
			// Returns 0 until the player is prepared, and whenever the MediaPlayer throws.
			if (prepared) {
				return mediaPlayer.getCurrentPosition();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public int getDuration() {
		try {
			if (prepared) {
				return mediaPlayer.getDuration();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public String getUrl() {
		return url;
	}

	public PlayState getPlayStatus() {
		return playStatus;
	}

	public void updateStatus(String sourceId, String url, PlayState status,
			int duration) {
		logger.d("setAudioPlayStatus : " + status.toString());
		playStatus = status;
		for (PlaybackListener listener : listeners) {
			listener.onStatusChanged(sourceId, url, playStatus, duration);
		}
	}

	void notifyProgress(String sourceId, String url, int currentPosition,
			int duration) {
		for (PlaybackListener listener : listeners) {
			listener.onProgress(sourceId, url, currentPosition, duration);
		}
	}

	final void notifyBuffering(String sourceId, String url, int percent) {
		for (PlaybackListener listener : listeners) {
			listener.onBuffering(sourceId, url, PlayState.Buffer, percent);
		}
	}

	public void release() {
		mediaPlayer.release();
	}

	public boolean playLooped(String dataSource, boolean looping) {
		this.dataSource = dataSource;
		this.looping = looping;
		return play();
	}

	public boolean playUrl(String dataSource) {
		this.dataSource = dataSource;
		return play();
	}

	public boolean play() {
		logger.d("play");
		boolean ret = false;
		try {
			if (volume >= 0) {
				mediaPlayer.setVolume(volume, volume);
			}
			// The cases fall through. Stop first resets the player. Stop, Null, PlayError,
			// Download and DownloadComplete then call prepare(), which clears prepared, so the
			// start happens later in PreparedListener. From Pause, a prepared player that is not
			// playing starts at once. Every path ends in Play's audio-focus request and returns
			// true.
			switch (playStatus) {
			case Stop:
				mediaPlayer.reset();
			case Null:
			case PlayError:
				StatsReporter.report("voice", "play2_failure");
			case Download:
			case DownloadComplete:
				prepare();
			case Pause:
				if (prepared && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					updateStatus(sourceId, url, PlayState.Play, getDuration());
					progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG,
							PROGRESS_INTERVAL);
				}

			case Play:
				AudioManager mAudioManager = (AudioManager) AppContext.getContext()
						.getSystemService(Context.AUDIO_SERVICE);
				// Focus is requested with no change listener, as a transient gain on the music
				// stream.
				mAudioManager
						.requestAudioFocus(
								null,
								android.media.AudioManager.STREAM_MUSIC,
								android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				ret = true;
				break;
			}
		} catch (Exception ex) {
			// Any failure reports PlayError; only an IOException passes the current dataSource
			// to FileUtils.deleteFile.
			ex.printStackTrace();
			StatsReporter.report("voice", "play2_failure", PlayerErrors.errPlay, ex.toString());
			updateStatus(sourceId, url, PlayState.PlayError, getDuration());
			if (ex instanceof IOException) {
				FileUtils.deleteFile(dataSource);
			}

		}
		return ret;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Chooses the source by prefix: an Android asset, an http or https URL, or otherwise a plain
	 * file path. It then starts asynchronous preparation, whose end arrives in PreparedListener.
	 */
	public void prepare() throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		if (!StringUtils.isEmpty(dataSource)
				&& dataSource.startsWith("file:///android_asset")) {
			// 本地文件
			AssetManager manager = AppContext.getContext().getAssets();
			try {
				String fileName = dataSource.substring(dataSource
						.lastIndexOf("/") + 1);
				Logger.e("ljfth", fileName);
				AssetFileDescriptor fd = manager.openFd(fileName);
				mediaPlayer.setDataSource(fd.getFileDescriptor(),
						fd.getStartOffset(), fd.getLength());
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else if ((!StringUtils.isEmpty(dataSource) && dataSource
				.startsWith("http"))) {
			// 从网络获取
			mediaPlayer.setDataSource(dataSource);
		} else {
			// 本地文件
			File f = new File(dataSource);
			FileInputStream inputStream = new FileInputStream(f);
			// The stream is read from offset 0, with its available() byte count as the length.
			mediaPlayer.setDataSource(inputStream.getFD(), 0,
					inputStream.available());
		}
		mediaPlayer.setLooping(looping);
		// Cleared before prepareAsync so that onPrepared treats the coming callback as new and
		// starts playback.
		prepared = false;
		mediaPlayer.prepareAsync();
	}

	public boolean pause() {
		logger.d("pause");
		// Returns true even when the player is not prepared and nothing was paused. It returns
		// false only if the MediaPlayer throws.
		boolean ret = true;
		try {
			if (prepared) {
				mediaPlayer.pause();
				updateStatus(sourceId, url, PlayState.Pause, getDuration());
				progressHandler.removeMessages(PROGRESS_MSG);
			}
		} catch (Exception ex) {
			ret = false;
			ex.printStackTrace();
		}
		return ret;
	}

	public boolean stop() {
		logger.d("stop");
		// Like pause(), returns true when unprepared and false only on an exception.
		boolean ret = true;
		try {
			if (prepared) {
				mediaPlayer.stop();
				updateStatus(sourceId, url, PlayState.Stop, getDuration());
				progressHandler.removeMessages(PROGRESS_MSG);
			}
		} catch (Exception ex) {
			ret = false;
			ex.printStackTrace();
		}
		return ret;
	}

	public boolean seekTo(int position) {
		logger.d("seekTo");
		boolean ret = true;
		try {
			// Stored first so that a seek requested before preparation is applied in onPrepared.
			seekPosition = position;
			if (prepared) {
				mediaPlayer.seekTo(position);
			}
		} catch (Exception ex) {
			ret = false;
			ex.printStackTrace();
		}
		return ret;
	}

	public String getSourceId() {
		return sourceId;
	}

	/**
	 * Keeps the volume for later play() calls and applies it now unless it is negative.
	 */
	public void setVolume(float volume) {
		this.volume = volume;
		if (mediaPlayer != null && volume >= 0) {
			mediaPlayer.setVolume(volume, volume);
		}
	}
}
