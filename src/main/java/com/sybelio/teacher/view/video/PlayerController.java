/*
 * Drives a TeacherVideoPlayerView together with the player held by the PlayerManager singleton.
 * startPlayback sets up the URL with a fresh token and attaches a listener that turns player event
 * codes into VedioPlayState events posted through EventCenter. scheduleRange runs a SeekRunnable
 * one second later; it calls applyRange, which seeks to the start, mutes or restores volume, and
 * starts a 50 ms Timer. On each tick, ProgressTask sends message 1001 to a PlayerHandler, which
 * pauses playback and stops the timer once the position reaches endPosition. release stops the
 * timer, releases all players and drops the view.
 */
package com.sybelio.teacher.view.video;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerEventListener;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.teacher.bean.VedioPlayState;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherVideoPlayerView;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerController {

	private String videoUrl;
	private Context context;
	private TeacherVideoPlayerView playerView;
	private boolean wasPlaying = false;
	/**
	 * Replaced by the current time in milliseconds on every startPlayback and passed to setUp.
	 */
	private String playToken = "";
	private long startTimeMillis = 0;
	private float lastVolume = 0;
	/**
	 * Both are filled by updatePlayPosition and stay 0 unless the player exists and is set to
	 * play.
	 */
	private int positionSeconds;
	private int durationSeconds;
	private int playMode = 2;
	/**
	 * In milliseconds; 0 means no automatic stop.
	 */
	private int endPosition = 0;
	private Timer progressTimer;
	private ProgressTask progressTask;

	/**
	 * 进度消息
	 */
	Handler handler = new PlayerHandler(this);

	public PlayerController(Context context, TeacherVideoPlayerView playerView) {
		this.context = context;
		this.playerView = playerView;

	}

	public void setVisibility(int visibility) {
		if (playerView != null) {
			playerView.setVisibility(visibility);
		}
	}

	public void setPlayMode(int mode) {
		playMode = mode;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void startPlayback() {
		playToken = "" + System.currentTimeMillis();
		startTimeMillis = System.currentTimeMillis();
		// Below API 16 a toast is shown and setup is skipped, although the token and start time
		// have already been updated.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			CustomToast.showToast("手机系统版本过低,视频无法播放").show();
			return;
		}
		playerView.setUp(videoUrl, playMode, new Object[]{playToken});
		playerView.setPlayerListener(new VideoEventListener());
		playerView.restartPlayback();

		// The mobile-network warning appears only when a network type is known and is not "wifi".
		String networkType = NetworkUtils.getNetworkType(AppContext.getContext());
		if (!StringUtils.isEmpty(networkType)) {
			if (!networkType.equals("wifi")) {
				CustomToast.showToast("当前正处于移动网络播放").show();
			}
		}
	}

	public void setCloseVisibility(int visibility) {
		if (playerView != null) {
			playerView.setCloseVisibility(visibility);
		}
	}

	public void setFullscreenVisibility(int visibility) {
		if (playerView != null) {
			playerView.setFullscreenVisibility(visibility);
		}
	}

	private class VideoEventListener implements PlayerEventListener {
		@Override
		public void onPlayerEvent(int eventCode, String playToken, int videoType, Object... args) {
			VedioPlayState state = null;
			// wasPlaying is cleared, and updatePlayPosition sets it again only if the player is
			// playing. As a result, code 109 posts "playing" only during real playback.
			wasPlaying = false;
			updatePlayPosition();
			// Code 103 also releases this controller and dispatches event 1067. After that,
			// playerView is null.
			if (eventCode == 103) {
				state = new VedioPlayState("unload", positionSeconds, durationSeconds);
				release();
				EventCenter.dispatch(new EventCenter.Event(1067));
			} else if (eventCode == 105) {
				state = new VedioPlayState("error", positionSeconds, durationSeconds);
			} else if (eventCode == 3) {
				state = new VedioPlayState("paused", positionSeconds, durationSeconds);
			} else if (eventCode == 4) {
				state = new VedioPlayState("start", positionSeconds, durationSeconds);
			} else if (eventCode == 106) {

			} else if (eventCode == 107) {

			} else if (eventCode == 108) {
				state = new VedioPlayState("init", positionSeconds, durationSeconds);
			} else if (eventCode == 109) {
				if (wasPlaying) {
					state = new VedioPlayState("playing", positionSeconds, durationSeconds);
				}
			} else if (eventCode == 6) {
				state = new VedioPlayState("ended", positionSeconds, durationSeconds);
			} else if (eventCode == 8) {
				playerView.setCloseVisibility(View.INVISIBLE);
			}
			if (state != null) {
				state.url = videoUrl;
				EventCenter.post(new EventCenter.Event(1066, state));
			}
		}
	}

	/**
	 * Uses a new Handler on the calling thread, which must have a Looper. The one-second delay
	 * comes before the range is applied.
	 */
	public void scheduleRange(final String rangeConfig) {
		new Handler().postDelayed(new SeekRunnable(this, rangeConfig), 1000);
	}

	public void applyRange(double startPosition, double endPosition, boolean volumeSwitch) {
		if (playerView == null) {
			return;
		}
		// Seconds become milliseconds, truncated; for example, 12.5 gives 12500. The start is also
		// stored on the view as seekPosition.
		int startPositionMS = (int) (startPosition * 1000);
		PlayerController.this.endPosition = (int) (endPosition * 1000);
		playerView.seekPosition = startPositionMS;
		if (PlayerManager.getInstance().player != null) {
			PlayerManager.getInstance().player.seekTo(startPositionMS);
			PlayerManager.getInstance().player.setPlayWhenReady(true);
			playerView.setUiWithState(2);
		} else {
			playerView.restartPlayback();
		}
		// Muting saves the current volume only if it is positive. Unmuting restores it only when
		// the player is muted and a volume was saved. For example, 0.8 is muted, then restored to
		// 0.8.
		if (!volumeSwitch) {
			if (PlayerManager.getInstance().player != null) {
				float currentVolume = PlayerManager.getInstance().player.getVolume();
				if (currentVolume > 0) {
					lastVolume = currentVolume;
				}
				PlayerManager.getInstance().player.setVolume(0);
			}
		} else {
			if (PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.getVolume() <= 0 && lastVolume != 0) {
				PlayerManager.getInstance().player.setVolume(lastVolume);
			}
		}

		// The stop timer runs only when an end is set and it lies after the start. For example, a
		// start of 10 s and an end of 5 s starts no timer.
		if (PlayerController.this.endPosition > 0) {
			if (PlayerController.this.endPosition > startPositionMS) {
				startProgressTimer();
			}
		}
	}

	public void startProgressTimer() {
		// Any running timer is stopped first, so only one ProgressTask is active. Ticks start
		// immediately and repeat every 50 ms.
		stopProgressTimer();
		progressTimer = new Timer();
		progressTask = new ProgressTask();
		progressTimer.schedule(progressTask, 0, 50);
	}

	public void setScreenChangeMode(int mode) {
		playerView.setScreenChangeMode(mode);
	}

	public void setTitle(String title) {
		playerView.setTitle(title);
	}

	public void setFullscreenState(int state) {
		playerView.setFullscreenState(state);
	}

	public void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
			progressTimer = null;

			/**
			 * 进度消息
			 */
			handler.removeMessages(1001);
			progressTask.cancel();
			progressTask = null;
		}
	}

	public void updatePlayPosition() {
		try {
			// Both are reset first, so a failed player query reports 0 for any value not yet read.
			positionSeconds = 0;
			durationSeconds = 0;
			if (PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.getPlayWhenReady()) {
				// Milliseconds are truncated to whole seconds; for example, 12999 gives 12.
				positionSeconds = (int) PlayerManager.getInstance().player.getCurrentPosition() / 1000;
				durationSeconds = (int) PlayerManager.getInstance().player.getDuration() / 1000;
				wasPlaying = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pausePlayback() {
		if (playerView != null) {
			if (PlayerManager.getInstance().player != null) {
				// Pauses and shows UI state 5 only if the player is currently set to play.
				if (PlayerManager.getInstance().player.getPlayWhenReady()) {
					PlayerManager.getInstance().player.setPlayWhenReady(false);
					playerView.setUiWithState(5);
				}
			}
		}
	}

	public void release() {
		stopProgressTimer();
		JCVideoPlayer.releaseAll();
		if (playerView != null) {
			// prepareAndPlay is called on the view before the reference is dropped. After that,
			// the null-guarded methods do nothing.
			playerView.prepareAndPlay();
			playerView = null;
		}
	}

	/**
	 * Behaves the same as pausePlayback.
	 */
	public void pauseIfActive() {
		if (playerView != null) {
			if (PlayerManager.getInstance().player != null) {
				if (PlayerManager.getInstance().player.getPlayWhenReady()) {
					if (PlayerManager.getInstance().player != null) {
						PlayerManager.getInstance().player.setPlayWhenReady(false);
					}
					playerView.setUiWithState(5);
				}
			}
		}
	}

	/**
	 * Runs on the Timer thread and only reports progress. The Handler does the pausing on its own
	 * thread.
	 */
	public class ProgressTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			int percent = 0;
			if (PlayerManager.getInstance().player != null) {
				// Reports 100 once the position reaches endPosition, and 0 otherwise.
				if ((int) PlayerManager.getInstance().player.getCurrentPosition() >= endPosition) {
					percent = 100;
				}
			}
			
			msg.what = 1001;
			msg.arg1 = percent;
			handler.sendMessage(msg);

		}

	}

	
}
