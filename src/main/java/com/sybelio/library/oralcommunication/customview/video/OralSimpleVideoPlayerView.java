/*
 * A compact video player view built on JCVideoPlayer. init inflates its own layout and wires the
 * start button, seek bar and surface container, and setUiWithState maps the player state code to
 * start-button visibility, a status overlay and a placeholder first-frame image. Taps on the start
 * button drive play, pause, resume and replay in onClick, while taps on the surface toggle the
 * button, and a static Timer hides it two seconds later. Most VideoControl callbacks delegate to
 * setUp, setUiWithState, retryPlayback and stopPlayback. Two flags, controlsShown and
 * startButtonAllowed, override the visibility chosen per state.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.widget.CardView;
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
import com.sybelio.exoplayer.PlayerEventListener;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class OralSimpleVideoPlayerView extends JCVideoPlayer implements VideoControl {
    /**
     * Status overlay views; updateStatusView shows them only for the loading and error codes, and
     * setUiWithState hides them first on every call.
     */
    public LinearLayout statusView;
    public ImageView statusImage;
    public TextView statusInfo;
    private CardView cardView;
    private ImageView firstFrameView;
    /**
     * When false, setStartVisibility forces the start button to GONE whatever visibility was
     * requested.
     */
    private boolean startButtonAllowed = true;
    /**
     * When false, the start button is hidden by setStartVisibility and by the second switch in
     * setUiWithState, and setUiWithState also refreshes the status view.
     */
    private boolean controlsShown = true;

    public OralSimpleVideoPlayerView(Context context) {
        super(context);
    }

    public OralSimpleVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // No layout id is returned; init inflates layout_view_simple_video itself.
        return 0;
    }

    @Override
    public void init(Context context) {
        inflate(context, R.layout.layout_view_simple_video, this);//加载布局
        cardView = (CardView) findViewById(R.id.simple_video_layout);
        // cardView has to be found before this call, because setCornerRadius dereferences it; the
        // 15 dp radius is converted to pixels.
        setCornerRadius(StringUtils.dpToPx(15.0F));
        startButton = (ImageView) findViewById(R.id.simple_oral_player_start);//播放按钮
        progressBar = (SeekBar) findViewById(R.id.simple_oral_player_progress);
        firstFrameView = (ImageView) findViewById(R.id.oral_video_first_frame);
        surfaceContainer = (ViewGroup) findViewById(R.id.simple_oral_player_surface_container);
        // This view is the click listener for both the start button and the surface, and the touch
        // listener for the surface, so onClick and onTouch both switch on the view id.
        startButton.setOnClickListener(this);
        // Seek bar touches go to SimpleConsumeTouchListener rather than to this view's onTouch.
        progressBar.setOnTouchListener(new SimpleConsumeTouchListener(this));
        currentTimeView = (TextView) findViewById(R.id.simple_oral_player_current);//当前位置时间
        totalTimeView = (TextView) findViewById(R.id.simple_oral_player_total);//总时长
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);
        statusView = (LinearLayout) findViewById(R.id.simple_oral_video_status_view);
        statusImage = (ImageView) findViewById(R.id.simple_oral_video_status_image);
        statusInfo = (TextView) findViewById(R.id.simple_oral_video_status_info);
        // Screen size, audio manager and handler are inherited fields that are filled here
        // together with the views.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Each new URL starts with the placeholder first-frame image visible until the state
        // reaches 2 or 7.
        showFirstFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setUiWithState(int state) {
        super.setUiWithState(state);
        // Cleared first so that only updateStatusView's loading or error branches can show the
        // overlay for this state.
        statusView.setVisibility(View.GONE);
        // 状态: 0 初始, 1 加载中, 2 播放中, 5 暂停, 7 出错
        switch (currentState) {
            case 0:
                showNormalState();
                break;
            case 1:
                // Code 1 only hides the button and never calls updateStatusView here, so with
                // controls shown the loading overlay stays hidden.
                hideStartWhilePreparing();
                scheduleHideControls();
                showFirstFrame();
                break;
            case 2:
                showPlayingState();
                scheduleHideControls();
                hideFirstFrame();
                break;
            case 3:
                showPausedState();
                break;
            case 5:
                showPreparingState();
                cancelHideControls();
                break;
            case 6:
                showCompletedState();
                cancelHideControls();
                break;
            case 7:
                showErrorState();
                hideFirstFrame();
                break;
            default:
                break;
        }
        // Second pass that overrides the visibility set above for codes 0, 1 and 2. With controls
        // hidden, 0 and 2 force GONE and return early, skipping the status refresh below, while 1
        // always ends INVISIBLE.
        switch (currentState) {
            case 0:
                if (!controlsShown) {
                    startButton.setVisibility(View.GONE);
                    return;
                }
                startButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                startButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                if (!controlsShown) {
                    startButton.setVisibility(View.GONE);
                    return;
                }
                startButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (!controlsShown) {
            // With controls hidden this runs for every code except 0 and 2; for example, code 1
            // shows the loading overlay here.
            updateStatusView();
        }
    }

    /**
     * The state helpers branch on currentScreen 0, 1 and 2 but do the same thing in each branch,
     * and any other screen code changes nothing. This one shows the button and lets
     * updateStatusView pick the play icon for code 0.
     */
    public void showNormalState() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * With code 2, updateStatusView swaps the button to the pause icon; also used by
     * toggleStartButton to bring the button back while playing.
     */
    public void showPlayingState() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * Used for code 5, the state onClick enters when pausing, where updateStatusView restores the
     * play icon.
     */
    public void showPreparingState() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * Used for code 6; the button is shown with the play icon so a tap replays through onClick.
     */
    public void showCompletedState() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * Used for code 3; it only hides the button and leaves the icon and overlay untouched.
     */
    public void showPausedState() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.INVISIBLE);
                break;
            case 2:
                setStartVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the button but still refreshes the icon and overlay; used by toggleStartButton for
     * code 3.
     */
    public void hideStartWithStatus() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.INVISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.INVISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * Same effect as showNormalState; used by toggleStartButton for code 6.
     */
    public void showStartButton() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the button without a status refresh; used for code 1 and by toggleStartButton.
     */
    public void hideStartWhilePreparing() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.INVISIBLE);
                break;
            case 2:
                setStartVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * With code 7, updateStatusView then shows the error overlay and sets the button INVISIBLE,
     * which overrides the VISIBLE set here.
     */
    public void showErrorState() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            case 2:
                setStartVisibility(View.VISIBLE);
                updateStatusView();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP on the surface counts: it restarts the two-second hide timer and, unless
        // the gesture was changing position or volume, reports event 102 and toggles the button.
        if (v.getId() == R.id.simple_oral_player_surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    scheduleHideControls();
                    if (!changingPosition && !changingVolume) {
                        onEvent(102);
                        toggleStartButton();
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the view's normal click handling run too, so onClick for the
        // surface follows this toggle.
        return false;
    }

    public void toggleStartButton() {
        // Each branch reads the button's current visibility to decide; codes 0, 7 and any unlisted
        // code leave it unchanged.
        if (currentState == 1) {
            if (startButton.getVisibility() == View.VISIBLE) {
                hideStartButton();
            } else {
                hideStartWhilePreparing();
            }
        } else if (currentState == 2) {
            if (startButton.getVisibility() == View.VISIBLE) {
                hideStartButton();
            } else {
                showPlayingState();
            }
        } else if (currentState == 5) {
            if (startButton.getVisibility() == View.VISIBLE) {
                hideStartButton();
            } else {
                showPreparingState();
            }
        } else if (currentState == 6) {
            if (startButton.getVisibility() == View.VISIBLE) {
                showStartButton();
            } else {
                showCompletedState();
            }
        } else if (currentState == 3) {
            if (startButton.getVisibility() == View.VISIBLE) {
                hideStartWithStatus();
            } else {
                showPausedState();
            }
        }
    }

    /**
     * Hides the button without a status refresh; the same effect as hideStartWhilePreparing.
     */
    public void hideStartButton() {
        switch (currentScreen) {
            case 0:
            case 1:
                setStartVisibility(View.INVISIBLE);
                break;
            case 2:
                setStartVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public void setStartVisibility(int visibility) {
        // Precedence: controlsShown false gives GONE, then startButtonAllowed false gives GONE,
        // and only otherwise is the requested value used; for example, allowed false with VISIBLE
        // requested gives GONE.
        if (!controlsShown) {
            startButton.setVisibility(View.GONE);
        } else if (startButtonAllowed) {
            startButton.setVisibility(visibility);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    private void updateStatusView() {
        // Code 2 shows the pause icon; 7 and 1 show the error or loading overlay with its message
        // and hide the button; every other code shows the play icon.
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.oral_simple_pause_btn_img);
        } else if (currentState == 7) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.exoplayer_parent_player_error);
            statusInfo.setText("视频无法播放,请检查网络连接后重试");
            startButton.setVisibility(View.INVISIBLE);
        } else if (currentState == 1) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.oral_normal_loading_img);
            statusInfo.setText("视频正在加载中,请耐心等待...");
            startButton.setVisibility(View.INVISIBLE);
        } else {
            startButton.setImageResource(R.drawable.oral_simple_play_btn_img);
        }
    }

    public void retryPlayback() {
        // Releases the player for this context before starting again from the beginning of the
        // current URL.
        releasePlayer(getContext());
        startVideo();
    }

    public void stopPlayback() {
        // Releases the player and then clears the saved state for this context.
        release();
        clearSavedState(getContext(), "");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.simple_oral_player_start) {
            // Statistics are sent only when the session has a current stone, because the call
            // reads its stone_id.
            if (OralSession.getInstance().getCurrentStone() != null) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_video_click",
                        OralSession.getInstance().getSessionId(),
                        OralSession.getInstance().getCurrentStone().stone_id, url);
            }
            // An empty URL only shows a toast, and the state is left unchanged.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.exoplayer_no_url), Toast.LENGTH_LONG).show();//视频地址不存在
            } else {
                if (currentState == 0 || currentState == 7) {
                    // Local "file" urls and allowPlayWithoutNetwork bypass the network check. Otherwise,
                    // being offline goes straight to state 7 without starting.
                    if (!url.startsWith("file") && !NetworkUtils.isNetworkConnected(getContext())
                            && !allowPlayWithoutNetwork) {//不是本地视频且没有网络时
                        setUiWithState(7);
                    } else {
                        startVideo();
                        // currentState is read after startVideo returns, so the event code
                        // reflects whatever state startVideo left.
                        onEvent(currentState == 7 ? 1 : 0);
                    }
                } else if (currentState == 2) {
                    onEvent(3);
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
            }
        } else if (i == R.id.simple_oral_player_surface_container) {
            // A surface tap restarts playback after an error; otherwise it reapplies the current
            // state's UI, which can undo the toggle made in onTouch.
            if (currentState == 7) {
                Log.i("JCVideoPlayer", "onClick surfaceContainer State=Error [" + this.hashCode() + "] ");
                startVideo();
            } else {
                setUiWithState(currentState);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user drag while in code 0, before playback starts, is dropped without reaching super;
        // programmatic updates still pass through.
        if (fromUser && currentState == 0) {
            return;
        }
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    /**
     * Per-instance task, cancelled together with the timer by cancelHideControls.
     */
    protected HideTimerTask hideTask;
    /**
     * Static, so one Timer serves every player view; scheduling or cancelling from any view also
     * cancels a timer started by another.
     */
    protected static Timer hideTimer;

    public void scheduleHideControls() {
        // A new Timer and task are created each time because a cancelled java.util.Timer or
        // TimerTask cannot be scheduled again.
        cancelHideControls();
        hideTimer = new Timer();
        hideTask = new HideTimerTask();
        hideTimer.schedule(hideTask, 2000);
    }

    public void cancelHideControls() {
        // Both may still be null before the first schedule, hence the checks.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    @Override
    public void relayPlayerEvent(String url, int screen, Object... objects) {
        setUp(url, screen, objects);
    }

    @Override
    public void registerPlayerListener(PlayerEventListener listener) {
        setPlayerListener(listener);
    }

    @Override
    public void onRetry() {
        retryPlayback();
    }

    @Override
    public void onProgressSet(int progress) {
        // Only stores the position in the inherited field; no seek happens here.
        seekPosition = progress;
    }

    @Override
    public void onStateRequested(int state) {
        setUiWithState(state);
    }

    @Override
    public void onReset() {
        stopPlayback();
    }

    @Override
    public int getPlayState() {
        return currentState;
    }

    @Override
    public void onPlayResumed() {
        // Same as onClick's resume branch but without reporting an event.
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setPlayWhenReady(true);
        }
        setUiWithState(2);
    }

    @Override
    public boolean backPress() {
        // Always returns true whatever super returns, after hiding the button through
        // setStartVisibility.
        super.backPress();
        setStartVisibility(View.GONE);
        return true;
    }

    /**
     * Runs on the Timer's background thread, so view changes are posted to the UI thread through
     * the Activity.
     */
    public class HideTimerTask extends TimerTask {
        @Override
        public void run() {
            // Nothing is hidden for codes 0, 7 or 6, where the button must stay available.
            if (OralSimpleVideoPlayerView.this.currentState != 0 &&
                    OralSimpleVideoPlayerView.this.currentState != 7 &&
                    OralSimpleVideoPlayerView.this.currentState != 6) {
                // If the context is not an Activity, no UI-thread hop is possible and the task
                // does nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new HidePlayButtonTask(this));
                }
            }
        }

        /**
         * Lets HidePlayButtonTask reach the outer player view through the task it receives.
         */
        OralSimpleVideoPlayerView getPlayerView() {
            return OralSimpleVideoPlayerView.this;
        }
    }

    public void setCornerRadius(int distance) {
        // Requires init to have run, since cardView is assigned there.
        cardView.setRadius(distance);
    }

    public void setStartButtonAllowed(boolean show) {
        startButtonAllowed = show;
    }

    private void showFirstFrame() {
        // setUp can call this before the view is found, so null is skipped, and an exception while
        // setting the image is only printed.
        if (firstFrameView != null) {
            try {
                firstFrameView.setVisibility(View.VISIBLE);
                firstFrameView.setImageResource(R.drawable.img_bg_video_first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideFirstFrame() {
        if (firstFrameView != null) {
            firstFrameView.setVisibility(View.GONE);
        }
    }

    public void setControlsShown(boolean shown){
        // Sets the button directly, bypassing setStartVisibility; hiding here uses INVISIBLE,
        // which keeps its layout space, whereas the other hidden paths use GONE.
        controlsShown = shown;
        if (shown){
            startButton.setVisibility(VISIBLE);
        }else{
            startButton.setVisibility(INVISIBLE);
        }
    }
}
