/*
 * Wraps one android MediaPlayer from prepareAsync to release, and forwards its prepared,
 * completion, error and buffering callbacks to the owning JCVideoPlayer. Calls made before
 * preparation only store state (the play flag, the seek target and the volume), and onPrepared
 * applies it all in one step. After release, every method that touches the MediaPlayer becomes a
 * no-op, guarded by the released flag.
 */
package com.sybelio.exoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * One video source played by android.media.MediaPlayer. It prepares at once and, like the play
 * flag of the players the callers were written for, starts when ready unless setPlayWhenReady(false)
 * came first. Seeks and volume given before it is ready are applied when it is.
 */
public class SimplePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final JCVideoPlayer view;
	private boolean prepared;
	private boolean released;
	private boolean playWhenReady = true;
	/**
	 * -1 means no seek is pending. onPrepared applies only values above 0, so a seek to 0 made
	 * before preparation is dropped; that is where playback begins anyway.
	 */
	private long pendingSeek = -1;
	private float volume = 1f;

	SimplePlayer(String url, JCVideoPlayer view) {
		this.view = view;
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (final Exception e) {
			// Reported after the caller has shown its loading state.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Release can happen before this posted task runs, and this check then keeps
					// the error from reaching the view.
					if (!released) {
						SimplePlayer.this.view.onError(new PlayerException(e));
					}
				}
			});
		}
	}

	public void setPlayWhenReady(boolean play) {
		playWhenReady = play;
		// Before preparation only the flag is stored, and onPrepared reads it to decide whether to
		// start.
		if (prepared && !released) {
			if (play) {
				mediaPlayer.start();
			} else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	public void seekTo(long positionMs) {
		if (prepared && !released) {
			mediaPlayer.seekTo((int) positionMs);
		} else {
			pendingSeek = positionMs;
		}
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (!released) {
			mediaPlayer.setVolume(volume, volume);
		}
	}

	public long getCurrentPosition() {
		if (prepared && !released) {
			return mediaPlayer.getCurrentPosition();
		}
		// Before preparation the pending seek is reported, so a position set early, e.g. 30000,
		// reads back as 30000 instead of 0.
		return pendingSeek > 0 ? pendingSeek : 0;
	}

	public long getDuration() {
		return prepared && !released ? mediaPlayer.getDuration() : 0;
	}

	boolean isPrepared() {
		return prepared;
	}

	void setDisplay(SurfaceHolder holder) {
		if (!released) {
			mediaPlayer.setDisplay(holder);
		}
	}

	void release() {
		if (!released) {
			// The flag is set before release, so the posted error task and every guarded method
			// treat the player as gone.
			released = true;
			mediaPlayer.release();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mediaPlayer.setVolume(volume, volume);
		// A pending target is applied before start, so playback begins at that position, and it is
		// then reset to -1 in every case.
		if (pendingSeek > 0) {
			mediaPlayer.seekTo((int) pendingSeek);
		}
		pendingSeek = -1;
		if (playWhenReady) {
			mediaPlayer.start();
		}
		// The view is told after start, so playback is already under way when the flag asked for
		// it.
		view.onPrepared();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		view.onAutoCompletion();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		view.onError(new PlayerException(what, extra));
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion and the view gets only onError.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			view.onBuffering(true);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			view.onBuffering(false);
		}
		return false;
	}
}
