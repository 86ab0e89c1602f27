/*
 * Drives one VideoControl and the shared PlayerManager engine from page-level commands.
 * setVideoSource hands the url to the view and registers a listener that turns player events into
 * VideoPlayState posts on EventCenter with event id 11003. seekTo plays a clip from a start
 * second; when an end second is given, it polls the engine position every 50 ms on a Timer and
 * passes each result to ProgressHandler. Playback pauses once the end is reached. release tears
 * everything down and drops the view, after which the null-checking methods do nothing.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sybelio.app.EventCenter;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerEventListener;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.library.oralcommunication.bean.VideoPlayState;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlaybackController {
	private VideoControl playerView;
	private Context context;
	private Timer progressTimer;
	/**
	 * sessionId is rebuilt from the clock on each setVideoSource and reaches the view as setUp's
	 * extra argument.
	 */
	private String videoUrl, sessionId = "";
	private long startTimeMs = 0;
	/**
	 * Never changed here; relayPlayerEvent passes it on as setUp's screen value.
	 */
	private int playerState = 2;
	/**
	 * Created along with the controller, so its messages are handled on the constructing thread's
	 * Looper.
	 */
	Handler progressHandler = new ProgressHandler(this);

	/**
	 * End of the current clip in ms; polling starts only when this is above the start.
	 */
	private int endTimeMs;
	private int currentSeconds;
	private int durationSeconds;
	private boolean wasPlaying = false;

	public PlaybackController(Context c, VideoControl pv) {
		context = c;
		playerView = pv;
	}

	private class PlayerStateListener implements PlayerEventListener {
		@Override
		public void onPlayerEvent(int type, String url, int state, Object... args) {

			VideoPlayState videoPlayState = null;
			// Reset before updatePosition, so the 109 case posts "playing" only while the engine
			// is set to play. Seconds are truncated: 12345 ms gives 12.
			wasPlaying = false;
			updatePosition();

			if (type == 103) {
				videoPlayState = new VideoPlayState("unload", currentSeconds,
						durationSeconds);
				// Type 103 also releases the controller and drops the view; types 106, 107 and any
				// unlisted type post nothing.
				release();
			} else if (type == 105) {
				videoPlayState = new VideoPlayState("error", currentSeconds,
						durationSeconds);
			} else if (type == 3) {
				videoPlayState = new VideoPlayState("paused", currentSeconds,
						durationSeconds);
			} else if (type == 4) {
				videoPlayState = new VideoPlayState("start", currentSeconds,
						durationSeconds);
			} else if (type == 106 || type == 107) {
				// Do nothing
			} else if (type == 108) {
				videoPlayState = new VideoPlayState("init", currentSeconds,
						durationSeconds);
			} else if (type == 109) {
				if (wasPlaying) {
					videoPlayState = new VideoPlayState("playing",
							currentSeconds, durationSeconds);
				}
			} else if (type == 6) {
				videoPlayState = new VideoPlayState("ended", currentSeconds,
						durationSeconds);
			}

			if (videoPlayState != null) {
				videoPlayState.url = url;
				EventCenter.post(new EventCenter.Event(11003,
						videoPlayState));
			}
		}
	}

	public void setVideoSource(final String videoURL) {
		this.videoUrl = videoURL;
		sessionId = "" + System.currentTimeMillis();
		startTimeMs = System.currentTimeMillis();
		// Below Jelly Bean only a toast is shown; otherwise each call hands the url to the view
		// and registers one more listener.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			OralDialogUtils.showToast("手机系统版本过低,视频无法播放");
		} else {
			playerView.relayPlayerEvent(videoUrl, playerState, sessionId);
			playerView.registerPlayerListener(new PlayerStateListener());

			String netType = NetworkUtils.getNetworkType(AppContext.getContext());
			// A toast appears for any non-empty network type other than "wifi"; an empty type
			// shows nothing.
			if (!StringUtils.isEmpty(netType)
					&& !netType.equals("wifi")) {
				OralDialogUtils.showToast("当前正处于移动网络播放");
			}
		}
	}

	public void togglePlayPause() {
		// State 5 resumes; any other state, including 2, goes through onRetry and restarts
		// playback.
		if (playerView.getPlayState() == 5) {
			playerView.onPlayResumed();
		} else {
			playerView.onRetry();
		}
	}

	public void scheduleDelayedSeek(final String paramsJson) {
		// The no-argument Handler needs a Looper on the calling thread; the task runs 1000 ms
		// later (10 ms in scheduleSeek).
		Handler handler = new Handler();
		handler.postDelayed(new DelayedSeekJsonTask(this, paramsJson), 1000);
	}

	public void scheduleSeek(final String paramsJson) {
		Handler handler = new Handler();
		handler.postDelayed(new SeekJsonTask(this, paramsJson), 10);
	}

	/**
	 * Last non-zero volume seen before muting; 0 means there is nothing to restore.
	 */
	private float savedVolume = 0;

	public void seekTo(double sec, double sec2, boolean unmute) {
		if (playerView == null) {
			return;
		}
		// Seconds become ms: seekTo(1.5, 4.0, false) seeks to 1500, mutes and polls until 4000. An
		// end at or before the start plays on without polling.
		int msec = (int) (sec * 1000);
		endTimeMs = (int) (sec2 * 1000);
		playerView.onProgressSet(msec);
		if (PlayerManager.getInstance().player != null) {
			PlayerManager.getInstance().player.seekTo(msec);
			PlayerManager.getInstance().player.setPlayWhenReady(true);
			playerView.onStateRequested(2);
		} else {
			// Without an engine the video restarts, and the target was only stored through
			// onProgressSet.
			playerView.onRetry();
		}

		if (!unmute) {
			if (PlayerManager.getInstance().player != null) {
				float v = PlayerManager.getInstance().player.getVolume();
				if (v > 0) {
					savedVolume = v;
				}
				PlayerManager.getInstance().player.setVolume(0.0f);
			}
		} else {

			if (PlayerManager.getInstance().player != null) {
				float v = PlayerManager.getInstance().player.getVolume();
				// Restores only when currently muted and a volume was saved earlier.
				if ((v <= 0) && (savedVolume != 0)) {
					PlayerManager.getInstance().player.setVolume(savedVolume);
				}
			}
		}

		if ((endTimeMs > 0) && (endTimeMs > msec)) {
			startProgressTimer();
		}
	}

	public void startProgressTimer() {
		stopProgressTimer();

		progressTimer = new Timer();
		progressTask = new ProgressPollTask();
		progressTimer.schedule(progressTask, 0, 50);

	}

	public void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
			progressTimer = null;
			// Polls already queued are dropped too.
			progressHandler.removeMessages(ProgressHandler.UPDATE_PROGRESS);
			progressTask.cancel();
			progressTask = null;
		}
	}

	protected ProgressPollTask progressTask;

	public class ProgressPollTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			// Runs on the Timer thread. arg1 is 100 once the engine position reaches endTimeMs
			// (4010 against 4000, for example), and 0 before that or when there is no engine.
			int stopNow = (PlayerManager.getInstance().player == null || ((int) PlayerManager
					.getInstance().player.getCurrentPosition() < endTimeMs)) ? 0 : 100;
			msg.what = ProgressHandler.UPDATE_PROGRESS;
			msg.arg1 = stopNow;
			progressHandler.sendMessage(msg);
		}
	}

	public void updatePosition() {
		try {
			// Both values stay 0 whenever the engine is absent, is not set to play, or throws.
			currentSeconds = 0;
			durationSeconds = 0;
			if (PlayerManager.getInstance().player != null
					&& PlayerManager.getInstance().player.getPlayWhenReady()) {
				currentSeconds = (int) PlayerManager.getInstance().player.getCurrentPosition() / 1000;
				durationSeconds = (int) PlayerManager.getInstance().player.getDuration() / 1000;
				wasPlaying = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void release() {
		stopProgressTimer();
		// Afterwards playerView is null, so seekTo and both pause methods return early.
		JCVideoPlayer.releaseAll();
		if (playerView != null) {
			playerView.onReset();
			playerView = null;
		}
	}

	public void pauseAndNotify() {
		if (playerView != null) {

			// Acts only while the engine is set to play; pauseIfPlaying has the same effect.
			if (PlayerManager.getInstance().player != null
					&& PlayerManager.getInstance().player.getPlayWhenReady()) {
				if (PlayerManager.getInstance().player != null) {
					PlayerManager.getInstance().player.setPlayWhenReady(false);
				}
				playerView.onStateRequested(5);
			}
		}
	}

	public void pauseIfPlaying() {
		if (playerView != null) {
			if (PlayerManager.getInstance().player != null && PlayerManager.getInstance().player.getPlayWhenReady()) {
				PlayerManager.getInstance().player.setPlayWhenReady(false);
				playerView.onStateRequested(5);
			}
		}
	}
}
