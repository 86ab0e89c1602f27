/*
 * Customises a JCVideoPlayer with its own layout, a close button, a title and a status panel, and
 * maps the base player's integer state and screen values to which bars and start icon are shown.
 * setUiWithState is the central path: it picks a show* method for the state, starts or cancels an
 * auto-hide timer, then updateStateViews sets the start icon and status text. Taps on the surface
 * toggle the bars, and onClick drives start, pause, resume and replay through the shared
 * PlayerManager player, as well as fullscreen and closing. hideTimer and fullscreenState are
 * static, so every instance shares them.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.network.NetworkUtils;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.teacher.R;

import java.util.Timer;
import java.util.TimerTask;

public class TeacherVideoPlayerView extends JCVideoPlayer {

    /**
     * Static, so a call to scheduleHideControls or cancelHideControls on any player stops the
     * timer last scheduled by any player.
     */
    protected static Timer hideTimer;
    protected ControlsHideTask hideTask;
    public ImageView closeButton;
    private TextView titleView;
    /**
     * Orientation asked for in fullscreen (an ActivityInfo.SCREEN_ORIENTATION_ value); -1 keeps
     * the player's landscape.
     */
    private int screenChangeMode = -1;
    /**
     * Remembered so that setUp can reapply it to the close button whenever the screen is not 2.
     */
    private int closeVisibility = View.VISIBLE;
    /**
     * Read by init when it finds the fullscreen button.
     */
    private int fullscreenVisibility = View.VISIBLE;
    private boolean showOnTouch = true;
    /**
     * Written by setFullscreenState. When it is 1, the close and shrink clicks exit through
     * backPress instead of exitWithEvent(103).
     */
    private static int fullscreenState = -1;

    public TeacherVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TeacherVideoPlayerView(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        // init inflates the layout directly, so no layout id is supplied here.
        return 0;
    }

    @Override
    public void init(Context context) {
        // Binds the base class's control fields to this layout's views. Every listener is this
        // view, so clicks, seeks and touches come back to onClick, the seek callbacks and onTouch.
        View.inflate(context, R.layout.teacher_media_layout, this);
        startButton = (ImageView) findViewById(R.id.teacher_player_start);
        fullscreenButton = (ImageView) findViewById(R.id.teacher_player_fullscreen);
        fullscreenButton.setVisibility(fullscreenVisibility);
        progressBar = (SeekBar) findViewById(R.id.teacher_player_progress);
        currentTimeView = (TextView) findViewById(R.id.teacher_player_current);
        totalTimeView = (TextView) findViewById(R.id.teacher_player_total);
        bottomContainer = (ViewGroup) findViewById(R.id.teacher_player_layout_bottom);
        surfaceContainer = (ViewGroup) findViewById(R.id.teacher_player_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.teacher_player_layout_top);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);

        closeButton = (ImageView) findViewById(R.id.teacher_video_close);
        titleView = (TextView) findViewById(R.id.teacher_player_title);
        statusView = (LinearLayout) findViewById(R.id.teacher_video_status_view);
        statusImage = (ImageView) findViewById(R.id.teacher_video_status_image);
        statusInfo = (TextView) findViewById(R.id.teacher_video_status_info);
        closeButton.setOnClickListener(this);

        // Fills the remaining base-class fields for screen size, audio and the handler.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Screen 2 gets the shrink icon, and any other screen gets the enlarge icon plus the close
        // visibility last set through setCloseVisibility.
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.exoplayer_shrink);
        } else {
            closeButton.setVisibility(closeVisibility);
            fullscreenButton.setImageResource(R.drawable.exoplayer_enlarge);
        }
    }

    @Override
    public void setUiWithState(int state) {
        // The status panel is hidden first, and updateStateViews at the end reopens it only for
        // states 1 and 7, so a message from an earlier state is cleared.
        super.setUiWithState(state);
        statusView.setVisibility(GONE);
        // States 1 and 2 restart the 5-second auto-hide timer, and states 5 and 6 stop it so the
        // bars stay up. States 0, 3 and 7 leave any running timer alone.
        switch (currentState) {
            case 0:
                showPreparedControls();
                break;
            case 1:
                showMiniControls();
                scheduleHideControls();
                break;
            case 2:
                showPlayingControls();
                scheduleHideControls();
                break;
            case 3:
                showSeekingControls();
                break;
            case 5:
                showPausedControls();
                cancelHideControls();
                break;
            case 6:
                showCompletedControls();
                cancelHideControls();
                break;
            case 7:
                showLoadingControls();
                break;
            default:
                break;
        }
        // Overrides the start button visibility chosen above: visible in states 0 and 2, invisible
        // in 1, while other states keep what their show* method set.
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
        updateStateViews();
    }

    /**
     * The screen 0/1 branch and the screen 2 branch pass the same values, and a currentScreen
     * outside 0 to 2 changes nothing.
     */
    public void showPreparedControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
        }
    }

    public void showPlayingControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
        }
    }

    public void showPausedControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
        }
    }

    public void showCompletedControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
        }
    }

    /**
     * Unlike the show* methods that call updateStateViews, this one and showMiniControls do not,
     * so the start icon keeps its current image.
     */
    public void showSeekingControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                break;
        }
    }

    /**
     * Hides both bars and the start button. toggleControls reaches it in state 3 when the bottom
     * bar is showing.
     */
    public void showErrorControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStateViews();
                break;
        }
    }

    /**
     * Hides both bars but keeps the start button. toggleControls uses it in state 6 when the
     * bottom bar is showing.
     */
    public void showCenterControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStateViews();
                break;
        }
    }

    /**
     * Shows the top bar only. setUiWithState uses it for state 1, and toggleControls uses it too.
     */
    public void showMiniControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
        }
    }

    /**
     * Shows the same bars as the playing controls plus the start button. setUiWithState uses it
     * for state 7.
     */
    public void showLoadingControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
            case 2:
                setControlVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStateViews();
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the surface container are handled. Returning false lets the view go on
        // and deliver the tap to onClick.
        if (v.getId() == R.id.teacher_player_surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    //因为点击了以后，会显示控制条、所以需要重新计时
                    scheduleHideControls();

                    // While changingPosition or changingVolume is set, the lift is not treated as
                    // a tap and the bars are left as they are.
                    if (!changingPosition && !changingVolume) {
                        //点击界面
                        onEvent(102);
                        toggleControls();
                    }
                    break;
            }
        }
        return false;
    }


    /**
     * Uses the bottom bar's visibility as the shown or hidden flag. Example: in state 2 with the
     * bottom bar visible, showMiniControlsHidden hides the top bar, bottom bar and start button;
     * the next tap finds the bar invisible and calls showPlayingControls. States 0 and 7 do
     * nothing here.
     */
    public void toggleControls() {
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showMiniControlsHidden();
            } else {
                showMiniControls();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showMiniControlsHidden();
            } else {
                showPlayingControls();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showMiniControlsHidden();
            } else {
                showPausedControls();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showCenterControls();
            } else {
                showCompletedControls();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showErrorControls();
            } else {
                showSeekingControls();
            }
        }
    }

    public void showMiniControlsHidden() {
        switch (currentScreen) {
            case 0:
            case 1:
                setControlVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
            case 2:
                setControlVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                break;
        }
    }

    /**
     * Sets the top bar, bottom bar and start button from the first three arguments, in that order.
     */
    public void setControlVisibility(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
    }

    public LinearLayout statusView;
    public ImageView statusImage;
    public TextView statusInfo;

    /**
     * State 2 shows the pause icon; state 7 shows the error image with the network message; state
     * 1 shows the loading image and message and hides the start button. Any other state shows the
     * play icon. States 7 and 1 leave the start icon's image unchanged.
     */
    private void updateStateViews() {
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.exoplayer_parent_bottom_video_pause);
        } else if (currentState == 7) {
            statusView.setVisibility(VISIBLE);
            statusImage.setImageResource(R.drawable.exoplayer_parent_player_error);
            statusInfo.setText("视频无法播放,请检查网络连接后重试");
        } else if (currentState == 1) {
            statusView.setVisibility(VISIBLE);
            statusImage.setImageResource(R.drawable.base_default_normal_loading);
            statusInfo.setText("视频正在加载中,请耐心等待...");
            startButton.setVisibility(INVISIBLE);
        } else {
            startButton.setImageResource(R.drawable.exoplayer_parent_bottom_video_start);
        }
    }

    public void restartPlayback(){
        releasePlayer(getContext());
        startVideo();
    }

    public void prepareAndPlay(){

        release();
        clearSavedState(getContext(),"");

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The close button exits through backPress when fullscreenState is 1 and otherwise reports
        // event 103 through exitWithEvent. The fullscreen button uses the same split in screen 2.
        if (i == R.id.teacher_video_close) {
            if (fullscreenState == 1) {
                backPress();
            } else {
                exitWithEvent(103);
            }
        } else if (i == R.id.teacher_player_start) {
            Log.i("JCVideoPlayer", "onClick start [" + this.hashCode() + "] ");
                // An empty URL stops here with a toast, before any state is checked.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.exoplayer_no_url), Toast.LENGTH_LONG).show();
                    return;
                }
                if (currentState == 0 || currentState == 7) {
                    // URLs starting with "file" skip the network check. Other URLs go to state 7
                    // when no connection is reported, unless allowPlayWithoutNetwork is set.
                    if (!url.startsWith("file") && !NetworkUtils.isNetworkConnected(getContext()) && !allowPlayWithoutNetwork) {
                        setUiWithState(7);
                        return;
                    }
                    startVideo();
                    onEvent(currentState == 7 ? 1 : 0);
                } else if (currentState == 2) {
                    onEvent(3);
                    Log.d("JCVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");
                    // The shared PlayerManager player may be absent, so pause and resume touch it
                    // only when it is non-null, yet they switch the UI state either way.
                    if (PlayerManager.getInstance().player != null) {
                        PlayerManager.getInstance().player.setPlayWhenReady(false);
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
        } else if (i == R.id.teacher_player_fullscreen) {
            Log.i("JCVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
            // Fullscreen clicks are ignored in state 6.
            if (currentState == 6) return;
                if (currentScreen == 2) {
                    if (fullscreenState == 1) {
                        backPress();
                    } else {
                        exitWithEvent(103);
                    }
                } else {
                    Log.d("JCVideoPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");
                    onEvent(7);
                    // The close button is forced visible before fullscreen starts, whatever
                    // setCloseVisibility last set.
                    closeButton.setVisibility(VISIBLE);
                    startFullscreen();
                }
        } else if (i == R.id.teacher_player_surface_container) {
            // A tap on the surface in state 7 retries playback. This runs after onTouch, which
            // returns false.
            if (currentState == 7) {
                Log.i("JCVideoPlayer", "onClick surfaceContainer State=Error [" + this.hashCode() + "] ");
                startVideo();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User drags made in state 0 are dropped, and every other progress change goes to the base
        // class.
        if (fromUser && this.currentState == 0) {
        } else {
            super.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    public void scheduleHideControls() {
        // The previous timer is cancelled first because a cancelled Timer cannot be scheduled
        // again. A fresh task is then scheduled to run once after 5000 ms.
        cancelHideControls();
        hideTimer = new Timer();
        hideTask = new ControlsHideTask();
        hideTimer.schedule(hideTask, 5000);

    }

    public void cancelHideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts HideControlsRunnable to the UI
     * thread and touches no views itself.
     */
    public class ControlsHideTask extends TimerTask {

        final TeacherVideoPlayerView playerView = TeacherVideoPlayerView.this;

        @Override
        public void run() {
            // The state is read when the task fires, not when it was scheduled, and states 0, 7
            // and 6 keep their controls.
            if (currentState == 0
                    || currentState == 7
                    || currentState == 6) {
                return;

            }
            // Without an Activity context there is no runOnUiThread to post to, so the controls
            // stay as they are.
            if (getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new HideControlsRunnable(this));
            }
        }
    }

    /**
     * 设置关闭按钮显示状态
     */
    public void setCloseVisibility(int visibility) {
        // Before init has found the button, the call is ignored and the value is not remembered
        // either.
        if (closeButton != null) {
            closeVisibility = visibility;
            closeButton.setVisibility(visibility);
        }
    }

    /**
     * 设置全屏按钮显示状态
     */
    public void setFullscreenVisibility(int visibility) {
        if (fullscreenButton != null) {
            fullscreenVisibility = visibility;
            fullscreenButton.setVisibility(visibility);
        }
    }

    @Override
    public boolean backPress() {
        // After the base handling it also reports event 8 through exitWithEvent, and it returns
        // true in every case.
        super.backPress();
        exitWithEvent(8);
        return true;
    }

    public void setTitle(String title) {
        // titleView is assigned in init, which must have run before this is called.
        titleView.setText(title);
    }

    public void setScreenChangeMode(int mode) {
        screenChangeMode = mode;
    }

    @Override
    public void startFullscreen() {
        super.startFullscreen();
        // currentScreen is checked after super.startFullscreen, so the orientation is requested
        // only if the view is in screen 2 at that point.
        if (screenChangeMode != -1 && currentScreen == 2 && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(screenChangeMode);
        }
    }

    public void setFullscreenState(int fullscreenState) {
        // Writes the static field, so the close and shrink behaviour changes for every instance.
        this.fullscreenState = fullscreenState;
    }
}
