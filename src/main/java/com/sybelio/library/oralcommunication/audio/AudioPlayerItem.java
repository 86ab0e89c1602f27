/*
 * Wraps one MediaPlayer for one source, tracking its status and a targetStatus and passing status
 * and progress changes to its listeners. play sets the source, and startPlayer drives the player
 * through a fall-through switch on the status: reset after Stop, prepare asynchronously from Null,
 * PlayError or a buffer state, and start when it is already prepared. PreparedListener starts
 * playback when preparation finishes, and ProgressHandler reports the position every second on the
 * main looper until pause, stop, completion or an error removes its message. Removing the last
 * listener releases the MediaPlayer.
 */
package com.sybelio.library.oralcommunication.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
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
import java.util.Set;

/**
 * 音频播放项，用于维护每条url的播放状态,并提供播放接口
 */
class AudioPlayerItem {
	/**
	 * Message id that pause, stop, completion and error handling remove to end the progress loop.
	 */
	final static int PROGRESS_MESSAGE = 1;
	/**
	 * Delay between progress callbacks, so a listener hears about once per second.
	 */
	final static int PROGRESS_DELAY_MS = 1000;
	Logger logger = new Logger("AudioPlayerItem");
	MediaPlayer player = new MediaPlayer();
	/**
	 * Current data source: it starts as the URL and is replaced by a local path on play. It is
	 * deleted via FileUtils when playback fails.
	 */
	String source = null;
	boolean looping = false;
	/**
	 * A value below 0 leaves the player volume untouched.
	 */
	private float volume = -1f;
	/**
	 * Key passed to every callback, whatever source is actually playing.
	 */
	String originalSource = null;
	private Set<PlayerCallback> listeners = new HashSet<PlayerCallback>();
	private PlayState status = PlayState.Null;
	/**
	 * Not read in this class; the manager sets it (Pause from switchTo, Null to clear) and checks
	 * it in onSuccess.
	 */
	private PlayState targetStatus = PlayState.Null;
	/**
	 * Reset to false by each prepareSource and set true once by PreparedListener; startPlayer only
	 * calls start while it is true.
	 */
	boolean prepared = false;

	public void setTargetStatus(PlayState status) {
		targetStatus = status;
	}

	public PlayState getTargetStatus() {
		return targetStatus;
	}

	public AudioPlayerItem(String url, String source, boolean isLooping, SurfaceHolder holder) {
		this(url, source, isLooping);
		player.setDisplay(holder);
	}

	public AudioPlayerItem(String url, String source, boolean isLooping, float volume) {
		this(url, source, isLooping);
		this.volume = volume;
	}

	/**
	 * Each listener holds this item, so MediaPlayer events update this item's status.
	 */
	public AudioPlayerItem(String url, String source, boolean isLooping) {
		originalSource = url;
		this.source = url;
		looping = isLooping;
		player.setOnCompletionListener(new CompletionListener(this));
		player.setOnErrorListener(new ErrorListener(this));
		player.setOnPreparedListener(new PreparedListener(this));
	}

	//添加监听器
	public void addListener(PlayerCallback listener) {
		if (null != listener) {
			listeners.add(listener);
		}
	}

	//移除监听器
	public void removeListener(PlayerCallback listener) {
		// Once the set becomes empty the MediaPlayer is released, and the item must not be played
		// again.
		if (null != listener) {
			listeners.remove(listener);
			// 如果没有listener就释放mediaplayer
			if (listeners.size() == 0) {
				progressHandler.removeMessages(PROGRESS_MESSAGE);
				player.release();
			}
		}
	}

	/**
	 * Bound to the main looper, so progress callbacks run on the main thread whichever thread
	 * started playback.
	 */
	Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());

	//发送进度通知
	final void notifyProgress(String url, int current, int duration) {
		for (PlayerCallback callback : listeners) {
			callback.onProgress(url, current, duration);
		}
	}

	/**
	 * 获取当前音频播放进度
	 *
	 * @return
	 */
	public int getCurrentPosition() {
		// Returns 0 when the player is not playing or throws, for example after release, so a
		// paused item reports 0.
		try {
			if (player.isPlaying()) {
				return player.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取音频资源总时长
	 *
	 * @return
	 */
	public int getDuration() {
		// Also 0 unless playing, so a duration is only available once playback has started.
		try {
			if (player.isPlaying()) {
				return player.getDuration();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取原始的音频资源地址
	 *
	 * @return 返回原始的音频资源地址
	 */
	public String getOriginalSource() {
		return originalSource;
	}

	/**
	 * 获取播放器当前状态
	 *
	 * @return
	 */
	public PlayState getStatus() {
		return status;
	}

	/**
	 * 更新播放器当前状态
	 *
	 * @param url    音频资源url
	 * @param status 回调状态
	 */
	public void updateStatus(final String url, final PlayState status) {
		logger.d("setAudioPlayStatus : " + status.toString());
		// The status is stored before notifying, so a listener such as the manager sees the new
		// value and may remove this item during the callback.
		this.status = status;
		for (PlayerCallback callback : listeners) {
			callback.onStatusChanged(url, this.status);
		}
	}

	/**
	 * Releases the MediaPlayer directly, without touching listeners or progress messages; the
	 * manager uses it for temporary items made only to read a duration.
	 */
	public void release() {
		player.release();

		//真正释放player是在remove listener的时候
	}

	/**
	 * 播放接口
	 *
	 * @param audioSource 音频路径(可以是远程url路径或者本地路径)
	 * @param isLooping   是否支持循环播放
	 * @return true 播放成功 false 播放失败
	 */
	public boolean play(String audioSource, boolean isLooping) {
		source = audioSource;
		looping = isLooping;

		return startPlayer();
	}

	public boolean play(String audioSource) {
		source = audioSource;

		return startPlayer();
	}

	public boolean startPlayer() {
		logger.d("play");
		try {
			// Applied on every start, so a volume set before preparation also takes effect.
			if (volume >= 0) {
				player.setVolume(volume, volume);
			}
			// 各状态依次向下执行
			switch (status) {
				case Stop: {
					//停止完成后直接开始播放
					player.reset();
				}
				case Null:
				case PlayError: {//第一次播放或播放异常后重新播放
					StatsReporter.report("voice", "play2_failure");
				}
				case Buffer:
				case BufferComplete: {//播放前缓冲
					prepareSource();
				}
				case Pause: {// 播放暂停的音频
					if (prepared && !player.isPlaying()) {
						player.start();
						updateStatus(originalSource, PlayState.Play);
						progressHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, PROGRESS_DELAY_MS);
					}
					break;
				}
				case Play: {// 已经在播放
					break;
				}
				default:
					return false;
			}
			// Transient audio focus is requested, with no focus listener, after any handled case,
			// including Play.
			AudioManager am = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
			am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		} catch (Exception e) {
			// Any exception reports a stat, broadcasts PlayError (which makes the manager drop
			// this item), deletes the source file and returns false.
			e.printStackTrace();
			StatsReporter.report("voice", "play2_failure", PlayerErrors.errPlay, e.toString());
			updateStatus(originalSource, PlayState.PlayError);
			FileUtils.deleteFile(source);
			return false;
		}

		return true;
	}

	public void setSource(String audioSource){
		source = audioSource;
	}

	public void prepareSource() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
		// For an asset path, only the name after the last "/" is opened as the asset, and an
		// IOException here is only printed.
		if (!StringUtils.isEmpty(source) && source.startsWith("file:///android_asset")) {
			AssetManager assetManager = AppContext.getContext().getAssets();
			try {
				String fileName = source.substring(source.lastIndexOf("/") + 1);
				Logger.e("ljfth", fileName);
				AssetFileDescriptor assetFileDescriptor = assetManager.openFd(fileName);
				try {
					player.setDataSource(assetFileDescriptor.getFileDescriptor(),
							assetFileDescriptor.getStartOffset(),
							assetFileDescriptor.getLength());
				} finally {
					assetFileDescriptor.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else if (!StringUtils.isEmpty(source) && source.startsWith("http")) {
			// HTTP(S) sources are streamed by MediaPlayer directly.
			player.setDataSource(source);
		} else {
			File file = new File(source);
			FileInputStream inputStream = new FileInputStream(file);
			try {
				// Any other string is opened as a plain file path, and its length is taken from
				// available().
				player.setDataSource(inputStream.getFD(), 0, inputStream.available());
			} finally {
				inputStream.close();
			}
		}

		player.setLooping(looping);
		// Reset so that PreparedListener starts playback once for this preparation.
		prepared = false;
		player.prepareAsync();
	}

	/**
	 * 暂停播放
	 *
	 * @return true 暂停成功 false 暂停失败
	 */
	public boolean pause() {
		logger.d("pause");

		try {
			// If pause throws, the method returns false and the status is left unchanged.
			player.pause();
			updateStatus(originalSource, PlayState.Pause);
			progressHandler.removeMessages(PROGRESS_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 停止播放录音文件
	 *
	 * @return true 停止成功 false 停止失败
	 */
	public boolean stop() {
		logger.d("stop");
		try {
			// The synchronous prepare after stop leaves the player ready to start again. The Stop
			// broadcast that follows makes the manager detach this item, which releases the
			// player.
			player.stop();
			player.prepare();
			updateStatus(originalSource, PlayState.Stop);
			progressHandler.removeMessages(PROGRESS_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 设置播放进度
	 *
	 * @param position 新的音频播放位置
	 * @return true 设置成功 false 设置失败
	 */
	public boolean seekTo(int position) {
		logger.d("seekTo");
		try {
			// Returns false only if seekTo throws; no status change is broadcast.
			player.seekTo(position);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 设置播放音量
	 *
	 * @param mLevel
	 */
	public void setVolume(float mLevel) {
		volume = mLevel;
		// A negative level is stored but not applied, so startPlayer also skips it.
		if (player != null && mLevel >= 0) {
			player.setVolume(volume, volume);
		}
	}
}
