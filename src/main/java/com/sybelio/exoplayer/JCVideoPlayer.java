/*
 * Plays a url through the single player held by PlayerManager and mirrors its state in the
 * subclass's views. startVideo releases whichever view owned the player, prepares this url and
 * adds a SurfaceView. onPrepared, onBuffering, onAutoCompletion and onError then move currentState
 * through setUiWithState and report numbered events to the listener. While a video plays, a
 * main-thread tick refreshes the progress every second. A view's position is saved per url when it
 * releases the player and restored at the next prepare, and fullscreen moves this same view into
 * the activity's content view and back.
 */
package com.sybelio.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Base of the app's video views. A subclass inflates its own layout in init and assigns the view
 * fields it has; this class plays the source through the shared PlayerManager player, shows the
 * progress, and reports events to the PlayerEventListener.
 * <p>
 * States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
 * Screens: 0 and 1 in a layout, 2 fullscreen.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback {
	/**
	 * The SharedPreferences file that holds, under each url key, the last saved position in
	 * milliseconds.
	 */
	private static final String PROGRESS_PREFS = "JCVideoPlayer_progress";
	/**
	 * Pixels a drag must cover along one axis before it counts as a seek or volume gesture.
	 */
	private static final int GESTURE_THRESHOLD = 80;

	/**
	 * Subclasses may leave any of these null; the progress, time and surface views are checked
	 * before each use.
	 */
	public ImageView startButton;
	public ImageView fullscreenButton;
	public SeekBar progressBar;
	public TextView currentTimeView;
	public TextView totalTimeView;
	public ViewGroup topContainer;
	public ViewGroup bottomContainer;
	public ViewGroup surfaceContainer;

	public int currentState = 0;
	public int currentScreen = 0;
	public String url = "";
	/**
	 * Passed back unchanged with every event.
	 */
	public Object[] objects;
	/** Position in ms to start the next prepared source at; -1 for none. */
	public int seekPosition = -1;
	/** Plays remote sources even when the network check reports no connection. */
	public boolean allowPlayWithoutNetwork;

	/**
	 * Scale the fullscreen drag gestures; while they stay 0, a drag changes neither the position
	 * nor the volume.
	 */
	protected int screenWidth;
	protected int screenHeight;
	protected AudioManager audioManager;
	/**
	 * A main-looper handler, so the progress tick always runs on the UI thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	/** Set while a fullscreen drag on the surface seeks or changes the volume. */
	protected boolean changingPosition;
	protected boolean changingVolume;

	private PlayerEventListener playerListener;
	private SurfaceView surfaceView;
	private boolean trackingSeekBar;
	private float downX, downY;
	private long gestureStartPosition, gestureSeekPosition;
	private int gestureStartVolume;

	/**
	 * normalParent is non-null exactly while the view sits in fullscreen; the other fields record
	 * how to put it back.
	 */
	private ViewGroup normalParent;
	private ViewGroup.LayoutParams normalParams;
	private int normalIndex, normalScreen, normalOrientation;

	/**
	 * Refreshes the views, reports event 109 and reschedules itself one second later, until
	 * setUiWithState or release removes it.
	 */
	private final Runnable progressTick = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			onEvent(109);
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Static so that abandonAudioFocus in releasePlayer matches the instance given to
	 * requestAudioFocus, whichever view asked for focus.
	 */
	private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			PlayerManager manager = PlayerManager.getInstance();
			// Only a full or transient loss pauses playback and shows state 5. A duckable loss is
			// ignored, and regaining focus does not resume playback.
			if ((focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
					&& manager.player != null && manager.currentView != null && manager.player.getPlayWhenReady()) {
				manager.player.setPlayWhenReady(false);
				manager.currentView.setUiWithState(5);
			}
		}
	};

	public JCVideoPlayer(Context context) {
		super(context);
		setUpView(context);
	}

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpView(context);
	}

	/**
	 * Inflating before init lets init find the layout's views.
	 */
	private void setUpView(Context context) {
		if (getLayoutId() != 0) {
			View.inflate(context, getLayoutId(), this);
		}
		init(context);
	}

	/** The layout inflated before init, or 0 when init inflates its own. */
	public abstract int getLayoutId();

	/** Binds the view fields and their listeners. */
	public abstract void init(Context context);

	public void setUp(String url, int screen, Object... objects) {
		PlayerManager manager = PlayerManager.getInstance();
		// keepState covers the same view calling again with the url it already plays, as the
		// fullscreen switches do, so playback and state carry on. A different url first releases
		// this view, which saves its position.
		boolean keepState = manager.currentView == this && manager.player != null
				&& TextUtils.equals(this.url, url);
		if (manager.currentView == this && !keepState) {
			release();
		}
		this.url = url;
		this.currentScreen = screen;
		this.objects = objects;
		setUiWithState(keepState ? currentState : 0);
	}

	public void setPlayerListener(PlayerEventListener listener) {
		playerListener = listener;
	}

	public void onEvent(int event) {
		if (playerListener != null) {
			playerListener.onPlayerEvent(event, url, currentScreen, objects);
		}
	}

	/** Leaves fullscreen if shown there, then reports the event. */
	public void exitWithEvent(int event) {
		if (normalParent != null) {
			quitFullscreen();
		}
		onEvent(event);
	}

	/** Returns true when the press was used to leave fullscreen. */
	public boolean backPress() {
		if (normalParent != null) {
			quitFullscreen();
			return true;
		}
		return false;
	}

	/**
	 * Every listed state removes the tick first, so at most one tick is ever pending. State 3 is
	 * not listed, so the tick keeps running while buffering.
	 */
	public void setUiWithState(int state) {
		currentState = state;
		switch (state) {
			case 0:
			case 1:
				handler.removeCallbacks(progressTick);
				showProgress(0, 0);
				break;
			case 2:
				handler.removeCallbacks(progressTick);
				handler.post(progressTick);
				break;
			case 5:
			case 7:
				handler.removeCallbacks(progressTick);
				break;
			case 6:
				handler.removeCallbacks(progressTick);
				if (progressBar != null) {
					progressBar.setProgress(progressBar.getMax());
				}
				if (currentTimeView != null && totalTimeView != null) {
					currentTimeView.setText(totalTimeView.getText());
				}
				break;
			default:
				break;
		}
	}

	/** Stops any other video and loads this view's source into the shared player. */
	public void startVideo() {
		// Releasing first makes the previous owner, possibly this view, save its position and drop
		// its surface before the shared player loads this url.
		releaseAll();
		PlayerManager.getInstance().prepare(url, this);
		// Once this view owns the player, surfaceCreated hands the new surface's holder to the
		// player.
		addSurface();
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
		setUiWithState(1);
	}

	/** Releases the shared player and gives back the audio focus. */
	public void releasePlayer(Context context) {
		releaseAll();
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.abandonAudioFocus(FOCUS_LISTENER);
		}
	}

	/** Stops this view's playback (keeping its position for the next start) and shows state 0. */
	public void release() {
		PlayerManager manager = PlayerManager.getInstance();
		// Only the owner saves its position and frees the player; every view still drops its own
		// surface and tick.
		if (manager.currentView == this) {
			saveProgress();
			manager.release();
			manager.currentView = null;
		}
		handler.removeCallbacks(progressTick);
		if (surfaceView != null && surfaceContainer != null) {
			surfaceContainer.removeView(surfaceView);
		}
		surfaceView = null;
		setUiWithState(0);
	}

	public static void releaseAll() {
		PlayerManager manager = PlayerManager.getInstance();
		// With no owner, the manager is released directly, so a player left without a view is
		// still freed.
		if (manager.currentView != null) {
			manager.currentView.release();
		} else {
			manager.release();
		}
	}

	/** Forgets the saved position of the url, or of every url when it is empty. */
	public void clearSavedState(Context context, String url) {
		// apply updates the in-memory values at once and writes the file in the background.
		SharedPreferences prefs = context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
		if (TextUtils.isEmpty(url)) {
			prefs.edit().clear().apply();
		} else {
			prefs.edit().remove(url).apply();
		}
	}

	public void startFullscreen() {
		Activity activity = getActivity();
		if (activity == null || normalParent != null || !(getParent() instanceof ViewGroup)) {
			return;
		}
		normalParent = (ViewGroup) getParent();
		// The index and params let quitFullscreen put the view back in the same slot.
		normalIndex = normalParent.indexOfChild(this);
		normalParams = getLayoutParams();
		normalScreen = currentScreen;
		normalOrientation = activity.getRequestedOrientation();
		normalParent.removeView(this);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// Because the url and owner stay the same, this setUp with screen 2 keeps playback
		// running.
		setUp(url, 2, objects);
	}

	private void quitFullscreen() {
		Activity activity = getActivity();
		ViewGroup parent = normalParent;
		// Cleared before the moves, so backPress and exitWithEvent already see the view as out of
		// fullscreen.
		normalParent = null;
		((ViewGroup) getParent()).removeView(this);
		parent.addView(this, normalIndex, normalParams);
		if (activity != null) {
			activity.setRequestedOrientation(normalOrientation);
		}
		setUp(url, normalScreen, objects);
	}

	/** Called by the player when the source is ready. */
	void onPrepared() {
		SimplePlayer player = PlayerManager.getInstance().player;
		// An explicit seekPosition wins over the saved one and is reset so it applies only once.
		// For example, a seekPosition of -1 with 30000 saved for the url starts playback at 30000
		// ms.
		long start = seekPosition;
		if (start < 0) {
			start = getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getLong(url, 0);
		}
		seekPosition = -1;
		if (start > 0) {
			player.seekTo(start);
		}
		// A source prepared with playWhenReady false shows state 5, paused, instead of 2.
		setUiWithState(player.getPlayWhenReady() ? 2 : 5);
		onEvent(108);
	}

	void onAutoCompletion() {
		// Dropping the saved position makes the next start of this url begin at 0.
		clearSavedState(getContext(), url);
		updateProgress();
		setUiWithState(6);
		onEvent(6);
	}

	public void onError(PlayerException e) {
		// Frees the player through the manager rather than through release, so no position is
		// saved and the surface stays in place.
		PlayerManager.getInstance().release();
		setUiWithState(7);
		onEvent(105);
	}

	void onBuffering(boolean start) {
		// Only moves between playing and buffering. A buffering start while paused, for example,
		// changes nothing and reports no event.
		if (start && currentState == 2) {
			setUiWithState(3);
			onEvent(106);
		} else if (!start && currentState == 3) {
			setUiWithState(2);
			onEvent(107);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		SimplePlayer player = PlayerManager.getInstance().player;
		if (fromUser && player != null && currentTimeView != null && seekBar.getMax() > 0) {
			// Previews the target time while the user drags: a duration of 120000, max 100 and
			// progress 25 show 00:30.
			currentTimeView.setText(formatTime(player.getDuration() * progress / seekBar.getMax()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		trackingSeekBar = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		trackingSeekBar = false;
		SimplePlayer player = PlayerManager.getInstance().player;
		// Seeks only when this view owns a player in state 2, 3 or 5, and reports event 5 before
		// the seek.
		if (player != null && PlayerManager.getInstance().currentView == this && seekBar.getMax() > 0
				&& (currentState == 2 || currentState == 3 || currentState == 5)) {
			onEvent(5);
			player.seekTo(player.getDuration() * seekBar.getProgress() / seekBar.getMax());
		}
	}

	/**
	 * Watches drags on the surface in fullscreen without taking the touch from the children:
	 * sideways seeks, up and down changes the music volume. The subclasses read the flags on
	 * touch-up, so they are cleared on the next touch-down.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		SimplePlayer player = PlayerManager.getInstance().player;
		// Outside fullscreen, or when another view owns the player, touches pass through without
		// gesture handling.
		if (currentScreen != 2 || PlayerManager.getInstance().currentView != this) {
			return super.onInterceptTouchEvent(event);
		}
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				changingPosition = false;
				changingVolume = false;
				gestureStartPosition = player != null ? player.getCurrentPosition() : 0;
				gestureStartVolume = audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// The first axis to pass the threshold decides the gesture for the rest of the
				// drag; seeking also needs a prepared player.
				if (!changingPosition && !changingVolume) {
					if (Math.abs(dx) > GESTURE_THRESHOLD && player != null && player.isPrepared()) {
						changingPosition = true;
					} else if (Math.abs(dy) > GESTURE_THRESHOLD && audioManager != null) {
						changingVolume = true;
					}
				}
				if (changingPosition && screenWidth > 0) {
					long duration = player.getDuration();
					// With a screenWidth of 1920 and a 600000 ms video, a 192-pixel drag to the
					// right moves 60000 ms ahead, clamped to the length of the video.
					gestureSeekPosition = Math.max(0, Math.min(duration,
							gestureStartPosition + (long) (dx * duration / screenWidth)));
					showProgress(gestureSeekPosition, duration);
				} else if (changingVolume && screenHeight > 0) {
					int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// Dragging up raises the volume, and a third of the screen height spans the
					// whole range: with max 15 and height 1080, a dy of -360 adds 15 before
					// clamping.
					int volume = gestureStartVolume - (int) (dy * 3 * max / screenHeight);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (changingPosition && player != null) {
					onEvent(5);
					// The seek happens only on release; during the drag only the progress views
					// move.
					player.seekTo(gestureSeekPosition);
				}
				break;
			default:
				break;
		}
		// Always returns the default result, so the children still receive the touches.
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the owner attaches its surface, since the player is shared.
		if (PlayerManager.getInstance().currentView == this && PlayerManager.getInstance().player != null) {
			PlayerManager.getInstance().player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The MediaPlayer scales the video to the surface itself.
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (PlayerManager.getInstance().currentView == this && PlayerManager.getInstance().player != null) {
			PlayerManager.getInstance().player.setDisplay(null);
		}
	}

	private void addSurface() {
		if (surfaceContainer == null) {
			return;
		}
		if (surfaceView != null) {
			surfaceContainer.removeView(surfaceView);
		}
		surfaceView = new SurfaceView(getContext());
		surfaceView.getHolder().addCallback(this);
		// Index 0 places the video beneath the container's other children.
		surfaceContainer.addView(surfaceView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private void updateProgress() {
		SimplePlayer player = PlayerManager.getInstance().player;
		// Skips while the user drags the seek bar or makes a seek gesture, so the tick does not
		// overwrite their preview.
		if (player != null && PlayerManager.getInstance().currentView == this && !trackingSeekBar && !changingPosition) {
			showProgress(player.getCurrentPosition(), player.getDuration());
		}
	}

	private void showProgress(long position, long duration) {
		if (progressBar != null) {
			// For example, 30000 of 120000 ms on a bar with max 100 gives 25; a zero duration
			// gives 0 instead of dividing by zero.
			progressBar.setProgress(duration > 0 ? (int) (position * progressBar.getMax() / duration) : 0);
		}
		if (currentTimeView != null) {
			currentTimeView.setText(formatTime(position));
		}
		if (totalTimeView != null) {
			totalTimeView.setText(formatTime(duration));
		}
	}

	private void saveProgress() {
		SimplePlayer player = PlayerManager.getInstance().player;
		if (player != null && player.isPrepared() && !TextUtils.isEmpty(url)
				&& (currentState == 2 || currentState == 3 || currentState == 5)) {
			long position = player.getCurrentPosition();
			if (position > 0 && position < player.getDuration()) {
				getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit()
						.putLong(url, position).apply();
			}
		}
	}

	private Activity getActivity() {
		Context context = getContext();
		// Unwraps ContextWrapper layers until it meets an Activity; returns null when the chain
		// has none.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	static String formatTime(long ms) {
		// Negative input shows as zero; 65000 gives 01:05 and 3725000 gives 01:02:05.
		long seconds = Math.max(0, ms) / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
