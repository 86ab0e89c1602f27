/*
 * Wraps the JCVideoPlayer base with its own inflated layout. setUiWithState turns each player
 * state into control visibility, a status overlay and the start-button image. Start-button clicks
 * drive a small state machine against the shared PlayerManager engine: start, pause to state 5,
 * resume to state 2, or retry. Taps on the surface toggle the controls. A static Timer hides the
 * controls 2 s after loading starts or a tap, posting HideControlsTask to the UI thread.
 * Implementing VideoControl lets PlaybackController set sources, seek and request states.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerEventListener;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器封装 主要用于口语练习的视频播放
 */

public class OralVideoPlayerView extends JCVideoPlayer implements
		VideoControl {
	/**
	 * Status overlay: setUiWithState hides it first, and updatePlayButton shows it again only in
	 * state 1 (loading text) or state 7 (network error text).
	 */
	public LinearLayout statusLayout;
	public ImageView statusImage;
	public TextView statusText;
	/**
	 * setCornerRadius rounds this card's corners, with the radius given in pixels.
	 */
	private CardView coverCard;
	/**
	 * Holds the extracted first frame; showFirstFrame makes it visible on every setUp and in state
	 * 1, and it is hidden in states 2 and 7.
	 */
	private ImageView firstFrame;
	private View closeButton;
	/**
	 * While null, a close click does nothing.
	 */
	private CloseListener closeListener;

	public OralVideoPlayerView(Context context) {
		super(context);
	}

	public OralVideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void init(Context context) {
		View.inflate(context, R.layout.layout_view_video, this);
		coverCard = (CardView) findViewById(R.id.video_layout);
		startButton = (ImageView) findViewById(R.id.oral_player_start);
		progressBar = (SeekBar) findViewById(R.id.oral_player_progress);
		// Because this listener returns true, the SeekBar's own touch handling never runs.
		progressBar.setOnTouchListener(new ConsumeTouchListener(this));
		currentTimeView = (TextView) findViewById(R.id.oral_player_current);
		totalTimeView = (TextView) findViewById(R.id.oral_player_total);
		topContainer = (ViewGroup) findViewById(R.id.oral_player_layout_top);
		closeButton = findViewById(R.id.oral_player_close);
		closeButton.setOnClickListener(this);
		bottomContainer = (ViewGroup) findViewById(R.id.oral_player_layout_bottom);
		surfaceContainer = (ViewGroup) findViewById(R.id.oral_player_surface_container);
		firstFrame = (ImageView) findViewById(R.id.oral_video_first_frame);

		// The start button, bottom bar and surface all route clicks to onClick; the surface also
		// gets onTouch, which returns false so its click still fires.
		startButton.setOnClickListener(this);
		bottomContainer.setOnClickListener(this);
		surfaceContainer.setOnClickListener(this);
		surfaceContainer.setOnTouchListener(this);

		statusLayout = (LinearLayout) findViewById(R.id.oral_video_status_view);
		statusImage = (ImageView) findViewById(R.id.oral_video_status_image);
		statusText = (TextView) findViewById(R.id.oral_video_status_info);

		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		handler = new Handler();
	}

	/**
	 * 设置视频地址
	 * */
	@Override
	public void setUp(String url, int screen, Object... objects) {
		super.setUp(url, screen, objects);
		// Starts a new first-frame extraction for every source set.
		showFirstFrame();
	}

	/**
	 * 处理播放状态更改
	 * */
	@Override
	public void setUiWithState(int state) {
		// After super updates the state, the overlay is hidden so that only updatePlayButton can
		// show it again. Example: state 1 hides the bars and start button, arms the 2 s hide timer
		// and shows the first frame, then updatePlayButton shows the loading overlay.
		super.setUiWithState(state);
		statusLayout.setVisibility(View.GONE);
		switch (currentState) {
		case 0:
			hideControlsOnIdle();
			break;
		case 1:
			hideControlsSilently();
			startHideTimer();
			showFirstFrame();
			break;
		case 2:
			showControlsPaused();
			startHideTimer();
			hideFirstFrame();
			break;
		case 3:
			showTopOnly();
			break;
		case 5:// 暂停播放
			showControlsPrepared();
			cancelHideTimer();
			break;
		case 6:
			showControlsError();
			cancelHideTimer();
			break;
		case 7:
			showControlsPlaying();
			hideFirstFrame();
			break;
		}
		// This switch ignores controlsEnabled, so in states 0 and 2 the start button becomes
		// visible even when setControlsVisibility made it GONE.
		switch (currentState) {
		case 0:
			startButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			startButton.setVisibility(View.INVISIBLE);
			break;
		case 2:
			startButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		updatePlayButton();
	}

	/**
	 * This helper and the ones below switch on currentScreen, with the same call for screens 0, 1
	 * and 2; any other screen value leaves every view unchanged.
	 */
	public void hideControlsOnIdle() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.INVISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		case 2:
			setControlsVisibility(View.INVISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		}
	}

	public void showControlsPaused() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;

		case 2:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		}
	}

	public void showControlsPrepared() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		case 2:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		}
	}

	public void showControlsError() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;

		case 2:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		}
	}

	/**
	 * Shows both bars and hides the start button, refreshing neither the button image nor the
	 * overlay.
	 */
	public void showTopOnly() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.VISIBLE, View.INVISIBLE);
			break;
		case 2:
			setControlsVisibility(View.VISIBLE, View.INVISIBLE);
			break;
		}
	}

	/**
	 * Same as hideControlsForced plus updatePlayButton, so in states 1 and 7 the status overlay
	 * comes back.
	 */
	public void hideAllControls() {
		switch (currentScreen) {
		case 0:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			updatePlayButton();
			break;
		case 1:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			updatePlayButton();
			break;
		case 2:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			updatePlayButton();
			break;
		}
	}

	/**
	 * toggleControls uses this in state 6, where a start-button click restarts the video, so that
	 * button stays reachable.
	 */
	public void hideControlsKeepStart() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.INVISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		case 2:
			setControlsVisibility(View.INVISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		}
	}

	/**
	 * Calls no updatePlayButton, so the overlay and button image stay as they are.
	 */
	public void hideControlsSilently() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			break;
		case 2:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			break;
		}
	}

	public void showControlsPlaying() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		case 2:
			setControlsVisibility(View.VISIBLE, View.VISIBLE);
			updatePlayButton();
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP on the surface matters: it always restarts the hide timer, and it toggles
		// the controls only when no position or volume change is in progress.
		if (v.getId() == R.id.oral_player_surface_container) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				startHideTimer();
				if (!changingPosition && !changingVolume) {
					onEvent(102);
					toggleControls();
				}
				break;
			}
		}
		return false;
	}

	public void toggleControls() {
		// Bottom-bar visibility acts as the toggle: visible means hide, otherwise show the layout
		// for the current state. Example: in state 5 a first tap hides everything and a second
		// calls showControlsPrepared. States not listed, such as 0 and 7, ignore taps.
		if (currentState == 1) {
			if (bottomContainer.getVisibility() == View.VISIBLE) {
				hideControlsForced();
			} else {
				hideControlsSilently();
			}

		} else if (currentState == 2) {
			if (bottomContainer.getVisibility() == View.VISIBLE) {
				hideControlsForced();
			} else {
				showControlsPaused();
			}
		} else if (currentState == 5) {
			if (bottomContainer.getVisibility() == View.VISIBLE) {
				hideControlsForced();
			} else {
				showControlsPrepared();
			}
		} else if (currentState == 6) {
			if (bottomContainer.getVisibility() == View.VISIBLE) {
				hideControlsKeepStart();
			} else {
				showControlsError();
			}
		} else if (currentState == 3) {
			if (bottomContainer.getVisibility() == View.VISIBLE) {
				hideAllControls();
			} else {
				showTopOnly();
			}
		}
	}

	public void hideControlsForced() {
		switch (currentScreen) {
		case 0:
		case 1:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			break;
		case 2:
			setControlsVisibility(View.INVISIBLE, View.INVISIBLE);
			break;
		}
	}

	/**
	 * 控制条显示更改
	 */
	public void setControlsVisibility(int controlVisibility, int playVisibility) {
		// With controls disabled, every call sets all three views to GONE whatever was asked;
		// setControlsEnabled only affects later calls.
		if (controlsEnabled) {
			bottomContainer.setVisibility(controlVisibility);
			topContainer.setVisibility(controlVisibility);
			startButton.setVisibility(playVisibility);
		} else {
			bottomContainer.setVisibility(View.GONE);
			topContainer.setVisibility(View.GONE);
			startButton.setVisibility(View.GONE);
		}
	}

	private void updatePlayButton() {
		// States 1 and 7 show the overlay and keep the current button image; state 2 gets the
		// pause image and every other state the play image.
		if (currentState == 2) {
			startButton.setImageResource(R.drawable.oral_video_pause_btn_img);
		} else if (currentState == 7) {
			statusLayout.setVisibility(View.VISIBLE);
			statusImage
					.setImageResource(R.drawable.exoplayer_parent_player_error);
			statusText.setText("视频无法播放,请检查网络连接后重试");
		} else if (currentState == 1) {
			statusLayout.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.oral_normal_loading_img);
			statusText.setText("视频正在加载中,请耐心等待...");
			startButton.setVisibility(View.INVISIBLE);
		} else {
			startButton.setImageResource(R.drawable.oral_video_play_btn_img);
		}
	}

	/**
	 * 开始播放视频
	 */
	public void startPlayback() {
		// Backs onRetry, so a retry always releases the player and starts over instead of
		// resuming.
		releasePlayer(getContext());
		startVideo();
	}

	/**
	 * 重置播放器
	 */
	public void resetPlayer() {
		// Backs onReset, which PlaybackController.release calls.
		release();
		clearSavedState(getContext(), "");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.oral_player_start) {
			// Statistics are sent before the url check, so even a click with an empty url is
			// counted, but only when a current stone exists.
			if (OralSession.getInstance().getCurrentStone() != null) {
				OralDialogUtils.sendStatistics("m_cm7nIMez",
						"OC_conversation_practice_video_click",
						OralSession.getInstance().getSessionId(), OralSession
								.getInstance().getCurrentStone().stone_id, url);
			}
			if (TextUtils.isEmpty(url)) {
				Toast.makeText(
						getContext(),
						getResources().getString(R.string.exoplayer_no_url),
						Toast.LENGTH_LONG).show();
			} else {
				if (currentState == 0
						|| currentState == 7) {
					// Urls starting with "file" skip the network check, as does
					// allowPlayWithoutNetwork. Otherwise, no connection moves to state 7, which shows
					// the network error text.
					if (!url.startsWith("file")
							&& !NetworkUtils.isNetworkConnected(getContext())
							&& !allowPlayWithoutNetwork) {
						setUiWithState(7);
					} else {
						startVideo();
						// currentState is read after startVideo returns, so the event code
						// reflects any state that startVideo set.
						onEvent(currentState == 7 ? 1
								: 0);
					}
				} else if (currentState == 2) {
					// State 2 pauses the engine if one exists and moves to state 5, and state 5
					// resumes it and returns to 2. State 6 restarts the video; in other states,
					// such as 1 or 3, the click does nothing more.
					onEvent(3);
					if (PlayerManager.getInstance().player != null) {
						PlayerManager.getInstance()
								.player.setPlayWhenReady(false);
					}
					setUiWithState(5);
				} else if (currentState == 5) {
					onEvent(4);
					if (PlayerManager.getInstance().player != null) {
						PlayerManager.getInstance().player.setPlayWhenReady(true);
					}
					setUiWithState(2);
				} else if (currentState == 6) {
					onEvent(2);
					startVideo();
				}
			}
		} else if (id == R.id.oral_player_surface_container) {
			// A surface click retries only in state 7; the onTouch toggle runs as well.
			if (currentState == 7) {
				startVideo();
			}
		} else if (id == R.id.oral_player_close) {
			if (closeListener != null) {
				closeListener.onClose();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {// 触发用户触摸滑动事件
			// Drags from the user are dropped in state 0, so the base player sees no seek before
			// playback has started.
			if (currentState == 0) {
				return;
			}
		}
		super.onProgressChanged(seekBar, progress, fromUser);
	}

	/**
	 * Static, so one timer is shared by every instance: cancelling on any player cancels the timer
	 * last created by any of them, while hideTask stays per instance.
	 */
	protected static Timer hideTimer;
	protected ControlsHideTimerTask hideTask;

	public void startHideTimer() {
		cancelHideTimer();
		// A cancelled Timer cannot be scheduled again, so each start creates a new one; the task
		// fires once, 2000 ms later.
		hideTimer = new Timer();
		hideTask = new ControlsHideTimerTask();
		hideTimer.schedule(hideTask, 2000);
	}

	public void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		if (hideTask != null) {
			hideTask.cancel();
		}
	}

	public class ControlsHideTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so views are touched only through runOnUiThread. States 0,
			// 6 and 7 keep their controls, and without an Activity context nothing is hidden.
			if (currentState != 0
					&& currentState != 7 && currentState != 6) {
				if (getContext() != null
						&& getContext() instanceof Activity) {
					((Activity) getContext()).runOnUiThread(new HideControlsTask(this));
				}
			}
		}

		/**
		 * 供隐藏控制条任务访问所属的播放器视图
		 */
		OralVideoPlayerView getPlayerView() {
			return OralVideoPlayerView.this;
		}
	}

	@Override
	public void relayPlayerEvent(String data, int playerState, Object... args) {
		// The int becomes setUp's screen value; PlaybackController passes its playerState of 2.
		setUp(data, playerState, args);
	}

	@Override
	public void registerPlayerListener(PlayerEventListener listener) {
		// Only registers the listener through setPlayerEventListener.
		setPlayerListener(listener);
	}

	@Override
	public void onRetry() {
		startPlayback();
	}

	@Override
	public void onProgressSet(int progress) {
		// Only stores the position for the base player; PlaybackController.seekTo seeks the engine
		// itself right after.
		seekPosition = progress;
	}

	@Override
	public void onStateRequested(int stateToSet) {
		setUiWithState(stateToSet);
	}

	@Override
	public void onReset() {
		resetPlayer();
	}

	@Override
	public int getPlayState() {
		return currentState;
	}

	@Override
	public void onPlayResumed() {
		// Same effect as a start-button click in state 5, but without the onEvent call.
		if (PlayerManager.getInstance().player != null) {
			PlayerManager.getInstance().player.setPlayWhenReady(true);
		}
		setUiWithState(2);
	}

	@Override
	public boolean backPress() {
		// Always returns true, so callers treat every back press as handled.
		super.backPress();
		onEvent(8);
		return true;
	}

	public void setCornerRadius(int radius) {
		coverCard.setRadius(radius);
	}

	private boolean controlsEnabled = true;

	public void setControlsEnabled(boolean enabled) {
		controlsEnabled = enabled;
	}

	private void showFirstFrame() {
		if (firstFrame != null) {
			// Each call makes the frame visible and starts a new extraction on the current url;
			// any exception is ignored and the frame stays visible.
			try {
				firstFrame.setVisibility(View.VISIBLE);
				new VideoFirstFrameTask(firstFrame).execute(url);
			} catch (Exception e) {
			}
		}
	}

	private void hideFirstFrame() {
		if (firstFrame != null) {
			firstFrame.setVisibility(View.GONE);
		}
	}

	public void setCloseListener(CloseListener listener) {
		this.closeListener = listener;
	}
}
