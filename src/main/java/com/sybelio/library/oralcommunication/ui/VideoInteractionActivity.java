/*
 * Runs a landscape video practice session. Playback pauses at prompt points so the learner can
 * record or select an answer, recordings are scored, and at the end a result payload goes to the
 * result screen. initContent gets interactiveBean through presenter callbacks (showDialog or
 * showCachedDialog) and then starts PlaybackController, seeking to the saved position when
 * resuming from cache. Playback progress arrives as event 11003. When the current second matches
 * the next entry's time_point, index advances, the video pauses and the prompt opens. After that,
 * record callbacks and Next drive the flow until the ended state opens OralResultActivity. Because
 * index points one past the prompt being answered, most handlers read allList.get(index - 1).
 */
package com.sybelio.library.oralcommunication.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueVoiceBean;
import com.sybelio.library.oralcommunication.bean.LocalVideoInteractiveBean;
import com.sybelio.library.oralcommunication.bean.ProcessResultBean;
import com.sybelio.library.oralcommunication.bean.VideoPlayBean;
import com.sybelio.library.oralcommunication.bean.VideoPlayState;
import com.sybelio.library.oralcommunication.contract.LocalVideoInteractiveContract;
import com.sybelio.library.oralcommunication.customview.ActionCallback;
import com.sybelio.library.oralcommunication.customview.AudioImgView;
import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;
import com.sybelio.library.oralcommunication.customview.RatingBar;
import com.sybelio.library.oralcommunication.customview.RecordPanelLayout;
import com.sybelio.library.oralcommunication.customview.TopStarView;
import com.sybelio.library.oralcommunication.customview.VideoAnswerView;
import com.sybelio.library.oralcommunication.customview.popwin.SmartPopupWindow;
import com.sybelio.library.oralcommunication.customview.video.OralVideoPlayerView;
import com.sybelio.library.oralcommunication.customview.video.PlaybackController;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.presenter.OralPresenter;
import com.sybelio.library.oralcommunication.util.ServiceTimer;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * video interaction
 */
public class VideoInteractionActivity extends OralMVPActivity implements View.OnClickListener, EventCenter.EventListener,
        LocalVideoInteractiveContract.View2, InteractiveBottomBar.NextClickListener,
        InteractiveBottomBar.BottomBarListener, RecordPanelLayout.RecordListener, VideoAnswerView.OnVideoAnswerListener, ActionCallback{
    /**
     * Its controls are turned off whenever a prompt opens and turned back on by Next or onAction;
     * playerController starts, pauses and seeks it.
     */
    OralVideoPlayerView videoPlayer;
    PlaybackController playerController;
    /**
     * Holds the record panel, the Next button, the tips and a per-prompt timer: startTiming takes
     * the prompt uuid and takeElapsedTime reads the elapsed value in onNextClick.
     */
    InteractiveBottomBar bottomBar;
    VideoAnswerView answerView;
    FrameLayout videoBackground;
    ImageView backImage;

    TopStarView starView;
    private ImageView subjectImage;
    ImageView exampleImage;
    private ImageView popTranslateImage;

    /**
     * Session state shared with the presenter and the answer cache: the prompt list allList,
     * index, end_time, isAgain, isNextTag, videoLyBtn and isEnd. It is serialized with gson under
     * the student, session and stone key so a session can resume.
     */
    LocalVideoInteractiveBean interactiveBean;
    private int endTime;

    private VideoPlayBean playBean;
    /**
     * Last playback second handled while playing. It starts at -1 so a first event at second 0 is
     * still checked; later events for the same second skip prompt matching.
     */
    private long lastPlayTime = -1;

    Dialog recordDialog;
    Dialog exitDialog;
    /**
     * Star count from the latest scoring, computed in handleScoreResult.
     */
    int score;
    /**
     * Number of prompts reached so far, so the open prompt is allList.get(index - 1).
     * showCachedDialog restores it, and a replay end in review mode resets it to 0.
     */
    int index = 0;
    /**
     * Tracks whether the example popup anchored to exampleImage is open; every path that dismisses
     * the popup also resets this flag and the image.
     */
    boolean exampleShown = false;
    /**
     * Set only by showCachedDialog. It makes initContent seek to the saved position, and it makes
     * the first record prompt reached afterwards keep the cached Next visibility before the flag
     * is cleared.
     */
    private boolean restoredFromCache = false;
    LinearLayout videoLayout;
    private RatingBar ratingBar;
    private AudioImgView recordAudioView;
    Gson gson;
    private View popView;
    private TextView popContentText;
    AudioImgView popVoiceView;
    SmartPopupWindow.Builder popWindow;
    /**
     * Read from the had_finished extra; true means review mode. In review mode there is no timer
     * and no caching, record prompts show the stored star and audio in a dialog, and back finishes
     * at once.
     */
    boolean finishedBefore = false;
    /**
     * Gates onClick; it is false from onRecordStarted until a scoring error, a failure result or a
     * cancel.
     */
    private boolean clickable = true;
    /**
     * Cleared when a prompt opens, set again by onNextClick and onComplete.
     */
    boolean canRecord = true;
    /**
     * Gates onNextClick; onRecordStarted clears it, and the error, failure and cancel paths
     * restore it.
     */
    boolean nextEnabled = true;

    /**
     * Created once in initContent. It is shown while a saved recording is being scored and
     * dismissed when scoring reports back.
     */
    private Dialog loadingDialog;


    /**
     * Delegates to getViewInterface, which hands this activity to the base class as the view the
     * presenter talks to.
     */
    @android.support.annotation.NonNull
    @Override
    protected OralCommunicationView createView() {
        return getViewInterface();
    }

    /**
     * Delegates to createRecordPresenter. initContent casts the result to
     * LocalVideoInteractiveContract.Presenter, so any override must return that type.
     */
    @android.support.annotation.NonNull
    @Override
    protected MvpPresenter createPresenter() {
        return createRecordPresenter();
    }

    @android.support.annotation.NonNull
    protected LocalVideoInteractiveContract.Presenter createRecordPresenter() {
        return new OralPresenter(this);
    }

    @android.support.annotation.NonNull
    protected LocalVideoInteractiveContract.View2 getViewInterface() {
        return this;
    }


    /**
     * Asks for landscape before super.onCreate when the current configuration is portrait, so the
     * layout that follows is meant for landscape.
     */
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters the same three event codes that initContent registered, then stops all audio and
     * releases the player before the base teardown.
     */
    @Override protected void onDestroy() {
        EventCenter.unregister(11003, this);
        EventCenter.unregister(11007, this);
        EventCenter.unregister(111008, this);
        AudioPlayManager.getInstance().stopAll();
        playerController.release();
        super.onDestroy();
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_activity_video_interactive;
    }

    /**
     * The order matters: events and views are set up first, then the presenter load runs. Its
     * callbacks may set interactiveBean, index and restoredFromCache, and the checks below only
     * see what those callbacks set before loadData or parseIntent returned.
     */
    @Override
    protected void initContent() {
        EventCenter.register(11003, this);
        EventCenter.register(11007, this);
        EventCenter.register(111008, this);
        // One loading dialog with an empty message, reused by onRecordSaved and onRecordError.
        loadingDialog = OralDialogUtils.createLoadingDialog(this, "");

        videoPlayer = (OralVideoPlayerView) findView2(R.id.video_view);
        videoPlayer.setCornerRadius(0);
        answerView = (VideoAnswerView) findView2(R.id.answer_view);
        bottomBar = (InteractiveBottomBar) findView2(R.id.interactive_bottom);
        bottomBar.showBar();
        bottomBar.getRecordPanel().setListener(this);
        starView = (TopStarView) findView2(R.id.top_star);
        subjectImage = (ImageView) findView2(R.id.video_subject);
        exampleImage = (ImageView) findView2(R.id.video_example);
        exampleImage.setVisibility(View.GONE);
        videoLayout = (LinearLayout) findView2(R.id.video_ly);
        ratingBar = (RatingBar) findView2(R.id.video_ratingbar);
        backImage = (ImageView) findView2(R.id.img_back);
        backImage.setVisibility(View.GONE);

        recordAudioView = (AudioImgView) findView2(R.id.video_play_record);
        // Tags the view that plays back the learner's own recording; its url is filled in from the
        // cache or after scoring.
        recordAudioView.setAudioInfo("VideoInteractionMyAudio", "", "");
        videoBackground = (FrameLayout) findView2(R.id.bg_video);
        // The popup content is inflated once with no parent, and popWindow wraps it built
        // non-focusable. The record and click handlers later fill it with the prompt's example
        // text and audio.
        popView = LayoutInflater.from(this).inflate(R.layout.layout_view_video_pop, null, false);
        popContentText = (TextView) popView.findViewById(R.id.pop_content);
        popVoiceView = (AudioImgView) popView.findViewById(R.id.pop_voice);
        popTranslateImage = (ImageView) popView.findViewById(R.id.pop_character_translate);
        popWindow = SmartPopupWindow.Builder.create(this, popView)
                .setFocusable(false);
        popWindow.setDismissListener(new VideoDismissListener(this));

        finishedBefore = getIntent().getBooleanExtra("had_finished", false);

        // Timer key 2 is started only for an unfinished session; openResultPage stops the same key
        // and reads its total as consume_time.
        if (!finishedBefore) {
            ServiceTimer.start(2);
        }

        gson = JsonUtils.getGson();
        // loadData runs first. parseIntent is consulted only when no bean has been supplied yet,
        // and restoredFromCache is true only if showCachedDialog ran before this point.
        if (OralSession.getInstance().isSoundEnabled()) {
            ((LocalVideoInteractiveContract.Presenter) presenter).loadData();
        }
        if (interactiveBean == null) {
            ((LocalVideoInteractiveContract.Presenter) presenter).parseIntent(getIntent());
        }

        // The controller is built only after the presenter callbacks, so the bean's video_url is
        // known by now.
        playerController = new PlaybackController(this, videoPlayer);
        // With no bean or no video_url, only a toast is shown: no source, no listeners and no
        // 11005 post.
        if (interactiveBean != null && interactiveBean.video_url != null) {
            playerController.setVideoSource(interactiveBean.video_url);
            if (!finishedBefore) {
                // Resume from cache. The seek request is a VideoPlayBean starting at the saved
                // end_time with endTime 0.0 and volume 10.0, passed as JSON to
                // scheduleDelayedSeek. After that come Next visibility, the rating, the record
                // panel mode and the learner's audio for the prompt at index.
                if (restoredFromCache) {
                    playBean = new VideoPlayBean();
                    playBean.startTime = interactiveBean.end_time;
                    playBean.endTime = 0.0;
                    playBean.volume = 10.0;

                    String data = gson.toJson(playBean);
                    playerController.scheduleDelayedSeek(data);

                    // isAgain is stored as the string "true" or "false"; only "true" shows Next.
                    if (interactiveBean.isAgain.equals("true")) {
                        bottomBar.setNextVisible(true);
                    } else {
                        bottomBar.setNextVisible(false);
                    }

                    // A starNumber of -1 means no star was stored, so the rating bar is left as it
                    // is.
                    if (interactiveBean.starNumber != -1) {
                        ratingBar.setRating(interactiveBean.starNumber);
                    }

                    // videoLyBtn true shows the video layout and turns tap-to-record off; false
                    // hides the layout and turns tap-to-record on.
                    if (interactiveBean.videoLyBtn) {
                        videoLayout.setVisibility(View.VISIBLE);
                        bottomBar.getRecordPanel().setTapToRecord(false);
                    } else {
                        bottomBar.getRecordPanel().setTapToRecord(true);
                        videoLayout.setVisibility(View.GONE);
                    }

                    if (interactiveBean.allList.size() - 1 >= index) {
                        if (interactiveBean.allList.get(index).student_audio != null) {
                            recordAudioView.setAudioUrl(interactiveBean.allList.get(index).student_audio);
                        }
                    }

                    // The cache stores the prompt's own position. If Next had already been pressed
                    // (isNextTag), index moves one past it so the prompt does not reopen. For
                    // example, cached index 2 becomes 3; otherwise index stays 2 and the prompt
                    // triggers again when playback reaches it.
                    if (interactiveBean.isNextTag) {
                        index++;
                    }

                    // Each branch toggles playback once to start the video; in the resume branch
                    // the delayed seek has already been scheduled.
                    playerController.togglePlayPause();
                } else {
                    playerController.togglePlayPause();
                }
            } else {
                playerController.togglePlayPause();
            }

            bindListeners();

            // Posts event 11005 with the current stone id once the video is bound.
            EventCenter.post(new EventCenter.Event(11005,
                    OralSession.getInstance().getCurrentStone().stone_id));
        } else {
            OralDialogUtils.showToast("视频路径错误啦。。。");
        }
    }

    /**
     * Dims the video area with ARGB 0x33000000, black at about 20% opacity, for the review-mode
     * record dialog.
     */
    public void showDimBackground() {
        backImage.setVisibility(View.GONE);
        videoBackground.setBackgroundColor(Color.parseColor("#33000000"));
    }

    /**
     * Fully transparent background, which undoes showDimBackground.
     */
    public void hideDimBackground() {
        backImage.setVisibility(View.GONE);
        videoBackground.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Acts only when the answer content is shown, so callers use it to collapse the panel. The
     * arrow image is then chosen from the state left after the toggle.
     */
    public void toggleAnswerPanel() {
        if(answerView.isContentShown()) {
            answerView.toggleContent();
            if (answerView.isContentShown()) {
                subjectImage.setImageResource(R.drawable.blue_arrow_up);
            } else {
                subjectImage.setImageResource(R.drawable.video_subject_right);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called once from initContent after the controller exists. Clicks on the subject, example and
     * back images all go to onClick, where they are gated by clickable.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners() {
        answerView.setListener((VideoAnswerView.OnVideoAnswerListener) this);
        subjectImage.setOnClickListener(this);
        exampleImage.setOnClickListener(this);
        bottomBar.setNextClickListener((InteractiveBottomBar.NextClickListener) this);
        bottomBar.setBottomBarListener((InteractiveBottomBar.BottomBarListener) this);
        backImage.setOnClickListener(this);
        popTranslateImage.setOnTouchListener(new VideoTouchListener(this));
        videoPlayer.setCloseListener(new VideoBackCallback(this));
    }

    /**
     * Puts the open prompt's example_trans into the popup text and leaves the text unchanged when
     * it is null.
     */
    final void showExampleTranslation() {
        if (interactiveBean.allList.size() - 1 >= index - 1) {
            if (interactiveBean.allList.get(index - 1).example_trans != null) {
                popContentText.setText(interactiveBean.allList.get(index - 1).example_trans);
            }
        }
    }

    /**
     * Sets the popup text to the open prompt's example and sends a statistics event carrying that
     * text; there is no audio call here.
     */
    final void showExampleAndPlay() {
        if (interactiveBean.allList.size() - 1 >= index - 1) {
            if (interactiveBean.allList.get(index - 1).example != null) {
                popContentText.setText(interactiveBean.allList.get(index - 1).example);
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_exampletrans_click",
                        OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, interactiveBean.allList.get(index - 1).example);
            }
        }
    }

    /**
     * In an unfinished session it pauses the video and asks for confirmation through a dialog
     * whose continue, exit and cancel handlers are helper listeners; in review mode it simply
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (!finishedBefore) {
            if (playerController != null) {
                playerController.pauseAndNotify();
            }

            exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出么？",
                    new VideoReplayDialogListener(this), new VideoExitDialogListener(this),
                    true, "继续练习", "退出", new VideoDialogCancelListener(this));
            exitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Forwards permission results to the record panel, which asked for them when starting a
     * recording.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bottomBar.getRecordPanel() != null) {
            bottomBar.getRecordPanel().onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Presenter callback for fresh data. A null value is ignored, so an earlier bean stays in
     * place.
     */
    @Override
    public void showDialog(LocalVideoInteractiveBean value) {
        if (value != null) {
            interactiveBean = value;
        }
    }

    /**
     * Presenter callback for cached data. It marks the resume, restores index to the cached prompt
     * position and restarts the bottom timer for that prompt. For example, a cached index of 2
     * times allList.get(2).uuid.
     */
    @Override
    public void showCachedDialog(LocalVideoInteractiveBean value) {
        if (value != null) {
            restoredFromCache = true;
            interactiveBean = value;

            /*
             * 跟新进度
             * */
            index = interactiveBean.index;

            bottomBar.startTiming(interactiveBean.allList.get(index).uuid);
            endTime = interactiveBean.end_time;
        }
    }

    /**
     * Only event 11003 with a VideoPlayState whose url matches the bean's video is processed;
     * 11007 and 111008 both just finish the activity.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        if (event != null) {
            switch (event.code) {
                // 视频状态改变
                case 11003:
                    VideoPlayState state = (VideoPlayState) event.data;
                    if (state != null) {
                        if (state.url.equals(interactiveBean.video_url) && state.state.equals("playing")) {
                            // Matching needs a new second and a prompt still left in allList;
                            // lastPlayTime is updated after every playing event for this video.
                            if (state.currentTime != lastPlayTime && interactiveBean.allList != null && index < interactiveBean.allList.size()) {
                                // The prompt's time_point is divided by 1000 before comparing with
                                // the current second. For example, a time_point of 12000 matches
                                // currentTime 12.
                                if (state.currentTime == interactiveBean.allList.get(index).time_point / 1000) {
                                    // index advances before anything else, so from here on the
                                    // prompt just reached is index - 1.
                                    index++;
                                    if (!finishedBefore) {
                                        // A record prompt locks the player, stores the position in
                                        // the bean, hides the bottom bar, shows the answer panel,
                                        // loads the example text and audio into the popup, starts
                                        // the timer and writes the bean to the cache.
                                        if (interactiveBean.allList.get(index - 1).content_type.equals("record")) {
                                            canRecord = false;
                                            videoPlayer.setControlsEnabled(false);
                                            playerController.pauseAndNotify();
                                            interactiveBean.isNextTag = false;
                                            // The bean stores the prompt's own position, not the
                                            // one-past value in index, so showCachedDialog can
                                            // restore index to exactly this prompt.
                                            interactiveBean.index = index - 1;
                                            // end_time is the current second, which the resume
                                            // path passes to the seek request.
                                            interactiveBean.end_time = Integer.parseInt(String.valueOf(state.currentTime));
                                            // On a fresh reach, Next is hidden and isAgain becomes
                                            // "false". Right after a cache restore, the visibility
                                            // set in initContent is kept once and the flag is
                                            // cleared, so later prompts take the fresh path.
                                            if (!restoredFromCache) {
                                                interactiveBean.isAgain = "false";
                                                bottomBar.setNextVisible(false);
                                            } else {
                                                restoredFromCache = false;
                                            }
                                            bottomBar.setTipContent(interactiveBean.allList.get(index - 1).tips);
                                            answerView.setVisibility(View.VISIBLE);
                                            videoBackground.setBackgroundColor(Color.parseColor("#33000000"));
                                            answerView.setContent(interactiveBean.allList.get(index - 1));
                                            if (interactiveBean.allList.get(index - 1).example != null) {
                                                popContentText.setText(interactiveBean.allList.get(index - 1).example);
                                                popVoiceView.setAudioInfo("VideoInteractionExampleAudio",
                                                        "", interactiveBean.allList.get(index - 1).example);
                                            }
                                            if (interactiveBean.allList.get(index - 1).example_audio != null) {
                                                popVoiceView.setAudioUrl(interactiveBean.allList.get(index - 1).example_audio);
                                            }

                                            subjectImage.setImageResource(R.drawable.blue_arrow_up);
                                            subjectImage.setVisibility(View.VISIBLE);
                                            exampleImage.setVisibility(View.GONE);
                                            backImage.setVisibility(View.VISIBLE);
                                            bottomBar.hideBar();
                                            bottomBar.startTiming(interactiveBean.allList.get(index - 1).uuid);

                                            // 将bean类转成json然后序列化，存到缓存中去

                                            String beanJson = gson.toJson(interactiveBean);
                                            // The key is student id + session id + stone id
                                            // concatenated. onNextClick builds the same key, and
                                            // openResultPage sends it as question_cache_key.
                                            String cacheKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() +
                                                    OralSession.getInstance().getCurrentStone().stone_id;
                                            OralSession.getInstance().putAnswer(cacheKey, beanJson);

                                        } else if (interactiveBean.allList.get(index - 1).content_type.equals("select")) {
                                            canRecord = false;

                                            interactiveBean.index = index - 1;
                                            interactiveBean.end_time = Integer.parseInt(String.valueOf(state.currentTime - 1));
                                            interactiveBean.isNextTag = false;
                                            backImage.setVisibility(View.VISIBLE);
                                            videoPlayer.setControlsEnabled(false);
                                            playerController.pauseAndNotify();
                                            bottomBar.setNextVisible(false);
                                            bottomBar.showBar();
                                            bottomBar.setTipContent(interactiveBean.allList.get(index - 1).tips);
                                            subjectImage.setImageResource(R.drawable.blue_arrow_up);
                                            subjectImage.setVisibility(View.VISIBLE);
                                            answerView.setVisibility(View.VISIBLE);
                                            answerView.setContent(interactiveBean.allList.get(index - 1));
                                            videoBackground.setBackgroundColor(Color.parseColor("#33000000"));
                                        }
                                    } else {
                                        // In review mode only record prompts pause, showing the
                                        // stored star and learner audio in a dialog with a Next
                                        // action handled by onAction; select prompts play through.
                                        if (interactiveBean.allList.get(index - 1).content_type.equals("record")) {
                                            int rating = interactiveBean.allList.get(index - 1).star;
                                            String audioURL = interactiveBean.allList.get(index - 1).student_audio;
                                            showDimBackground();
                                            interactiveBean.isNextTag = false;
                                            videoPlayer.setControlsEnabled(false);
                                            recordDialog = OralDialogUtils.createExitConfirmDialog(this, rating, audioURL, "Next", this,
                                                    new VideoBackDialogListener(this), new VideoDialogCancelStopListener(this));
                                            recordDialog.show();
                                            playerController.pauseAndNotify();
                                        }
                                    }
                                }
                            }

                            lastPlayTime = state.currentTime;
                        }

                        // The end of the video: in review mode index returns to 0 so a replay
                        // meets the prompts again. Otherwise the first end sets isEnd and opens
                        // the result page, and later end events do nothing.
                        if (state.url.equals(interactiveBean.video_url) && state.state.equals("ended")) {
                            if (finishedBefore || interactiveBean.isEnd) {
                                if (finishedBefore) {
                                    index = 0;
                                }
                            } else {
                                interactiveBean.isEnd = true;
                                openResultPage();
                            }
                        }
                    }
                    break;

                case 11007:

                    finish();
                    break;
                case 111008:
                    finish();
                    break;
            }
        }
    }

    /**
     * Builds the result payload from the bean. Each record entry must already hold its scoring
     * result with at least one line, because every score field below is read from lines.get(0).
     */
    private void openResultPage() {
        if (!finishedBefore) {
            ServiceTimer.stop(2);
        }

        // 跳去结果页的bean
        ProcessResultBean postBean = new ProcessResultBean();
        postBean.homework_id = OralSession.getInstance().getSessionId();
        postBean.objective_config_type = OralSession.getInstance().getObjectiveConfigType();
        postBean.learning_type = OralSession.getInstance().getLearningType();
        // Read right after stopping timer key 2, so it is the session's total time.
        postBean.consume_time = ServiceTimer.getTotalDuration(2);
        postBean.stone_id = interactiveBean.packageInfoBean.stone_id;
        postBean.stone_type = interactiveBean.packageInfoBean.stone_type;
        postBean.voice_engine_type = "Vox17";
        postBean.sentence_type = 0;
        postBean.student_homework_answers = new ArrayList<>();
        // Only record entries produce answers; select entries add nothing to
        // student_homework_answers.
        for (int i = 0; i < interactiveBean.allList.size(); i++) {
            if (interactiveBean.allList.get(i).content_type.equals("record")) {
                ProcessResultBean.StudentHomeworkAnswersBean studentHomeworkAnswers = new ProcessResultBean.StudentHomeworkAnswersBean();
                studentHomeworkAnswers.dialog_id = interactiveBean.allList.get(i).uuid;
                studentHomeworkAnswers.duration_milliseconds = interactiveBean.allList.get(i).spendTime;
                // oral_score_details holds lists, so each answer gets one inner list containing a
                // single detail, added below.
                studentHomeworkAnswers.oral_score_details = new ArrayList<>();

                List<ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean> oral_score_details = new ArrayList<>();
                ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean oralScoreDetailBean = new ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean();
                oralScoreDetailBean.audio = interactiveBean.allList.get(i).student_audio;
                // The casts to int truncate, so a score of 87.6 is sent as 87; integrity and
                // pronunciation are treated the same way.
                oralScoreDetailBean.mac_score = (int) interactiveBean.allList.get(i).interactiveDialogueVoiceBean.result.score;
                oralScoreDetailBean.star = interactiveBean.allList.get(i).star;
                oralScoreDetailBean.duration = interactiveBean.allList.get(i).student_duration;
                oralScoreDetailBean.integrity = (int) interactiveBean.allList.get(i).interactiveDialogueVoiceBean.result.lines.get(0).integrity;
                oralScoreDetailBean.pronunciation = (int) interactiveBean.allList.get(i).interactiveDialogueVoiceBean.result.lines.get(0).pronunciation;
                oralScoreDetailBean.key_standard_score = Double.parseDouble(String.valueOf(interactiveBean.allList.get(i).interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore));

                // The same keyword test that decides in handleScoreResult whether
                // keysStandardScore counts toward the stars.
                if (interactiveBean.allList.get(i).jsgf_key_words != null && interactiveBean.allList.get(i).jsgf_key_words.size() > 0) {
                    oralScoreDetailBean.is_has_key_words = true;
                } else {
                    oralScoreDetailBean.is_has_key_words = false;
                }

                oral_score_details.add(oralScoreDetailBean);
                studentHomeworkAnswers.oral_score_details.add(oral_score_details);
                postBean.student_homework_answers.add(studentHomeworkAnswers);
            }
        }

        String answer = null;
        answer = gson.toJson(postBean);

        // The result screen gets the answer JSON, screen mode 0 and the cache key for this
        // session's bean.
        final Intent intent = new Intent(VideoInteractionActivity.this, OralResultActivity.class);
        intent.putExtra("student_answer", answer);
        intent.putExtra("key_screen_mode", 0);
        String cacheKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() +
                OralSession.getInstance().getCurrentStone().stone_id;
        intent.putExtra("question_cache_key", cacheKey);
        startActivity(intent);
    }

    /**
     * Starting a recording closes the popup and the answer content and stops any playing audio so
     * it is not captured. It also locks the bottom bar and the playback of the learner's audio
     * until a result, error or cancel.
     */
    @Override
    public void onRecordStarted() {
        exampleShown = false;
        exampleImage.setImageResource(R.drawable.interactive_second_analysis);
        popWindow.dismissPopup();
        answerView.hideContent();
        subjectImage.setImageResource(R.drawable.video_subject_right);
        AudioPlayManager.getInstance().stopAll();
        bottomBar.setClickLocked(true);
        recordAudioView.setLocked(true);
        answerView.setVoiceEnabled(true);
        // While recording, clickable blocks onClick and nextEnabled blocks Next. Both are released
        // on a scoring error, a failure result or a cancel.
        clickable = false;
        nextEnabled = false;
    }

    /**
     * Reads recordHadError from the panel's JSON. Bad JSON or a missing key throws, which leaves
     * error false, so the loading dialog is shown and scoring is awaited.
     */
    @Override
    public void onRecordSaved(String resultData) {
        boolean error = false;
        try {
            JSONObject resultJson = new JSONObject(resultData);
            error = resultJson.getBoolean("recordHadError");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The recording failed, so everything locked in onRecordStarted is unlocked, including
        // Next.
        if (error) {
            // 评分出错
            loadingDialog.dismiss();
            bottomBar.setClickLocked(false);
            answerView.setVoiceEnabled(false);
            clickable = true;
            recordAudioView.setLocked(false);
            nextEnabled = true;
        } else {
            loadingDialog.show();// 开始评分
        }
    }

    /**
     * This callback also carries the scoring result. The UI is unlocked first; then success true
     * is parsed into an InteractiveDialogueVoiceBean and scored, while success false shows errMsg
     * as a toast.
     */
    @Override
    public void onRecordError(String resultData) {
        loadingDialog.dismiss();
        bottomBar.setClickLocked(false);
        answerView.setVoiceEnabled(false);
        clickable = true;
        recordAudioView.setLocked(false);

        try {
            JSONObject resultJson = new JSONObject(resultData);
            boolean success = resultJson.getBoolean("success");
            if (success) {
                InteractiveDialogueVoiceBean interactiveDialogueVoiceBean = gson.fromJson(resultData, InteractiveDialogueVoiceBean.class);
                if (interactiveDialogueVoiceBean != null) {
                    handleScoreResult(interactiveDialogueVoiceBean);
                }
            } else {
                // Next comes back only on failure; a successful result leaves nextEnabled as
                // onRecordStarted set it.
                nextEnabled = true;
                String errMsg = resultJson.getString("errMsg");
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Unreadable result JSON re-enables Next without a toast.
            nextEnabled = true;
            e.printStackTrace();
        }
    }

    public void handleScoreResult(InteractiveDialogueVoiceBean interactiveDialogueVoiceBean) {
        if (interactiveBean.allList.size() - 1 >= index - 1
                && interactiveBean.allList.get(index - 1).jsgf_key_words != null && interactiveBean.allList.get(index - 1).jsgf_key_words.size() > 0) {
            score = OralSession.getInstance().calculateStar(
                    Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore),
                    Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).integrity),
                    Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation));
        } else {
            score = OralSession.getInstance().calculateStar(
                    -1,
                    Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).integrity),
                    Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation));
        }
        // After a scored attempt the panel is switched off tap-to-record.
        bottomBar.getRecordPanel().setTapToRecord(false);
        starView.showScore(score);
        starView.animateIn();
        // Two stars or more play right_answer.mp3 and fewer play wrong_answer.mp3, so a score of 2
        // counts as right.
        if (score >= 3) {
            playSound("right_answer.mp3");
        } else if (score == 2) {
            playSound("right_answer.mp3");
        } else if (score < 2) {
            playSound("wrong_answer.mp3");
        }

        ratingBar.setRating(score);
        recordAudioView.setAudioUrl(interactiveDialogueVoiceBean.result.voiceURI);
        // The open prompt keeps the learner audio, the full scoring result and the stars, which
        // openResultPage and the review dialog read later.
        if (interactiveBean.allList.size() - 1 >= index - 1) {
            interactiveBean.allList.get(index - 1).student_audio = interactiveDialogueVoiceBean.result.voiceURI;
            interactiveBean.allList.get(index - 1).interactiveDialogueVoiceBean=interactiveDialogueVoiceBean;
            interactiveBean.allList.get(index - 1).star = score;
        }
        float begin = 0, end = 0;
        if (interactiveDialogueVoiceBean.result.lines.size() > 0) {
            begin = interactiveDialogueVoiceBean.result.lines.get(0).begin;
            end = interactiveDialogueVoiceBean.result.lines.get(0).end;
        }
        // Duration in milliseconds from the line's begin and end. For example, begin 0.4 and end
        // 2.9 give 2500; with no lines both stay 0 and the duration is 0.
        long time = (long) ((end - begin) * 1000);
        if (interactiveBean.allList.size() - 1 >= index - 1) {
            interactiveBean.allList.get(index - 1).student_duration = time;
        }
            // Only the first scored attempt at a prompt reveals the example button; the entry's
            // isAgain flag stops it from being set again.
            if (interactiveBean.allList.size() - 1 >= index - 1) {
                if (!interactiveBean.allList.get(index - 1).isAgain) {
                    exampleImage.setVisibility(View.VISIBLE);
                    interactiveBean.allList.get(index - 1).isAgain = true;
                }
            }
        logRecordPractice((score + ""),
                (interactiveDialogueVoiceBean.result.lines.get(0).fluency + ""),
                (interactiveDialogueVoiceBean.result.lines.get(0).integrity + ""),
                (interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore + ""),
                (interactiveDialogueVoiceBean.result.lines.get(0).pronunciation + ""),
                (end - begin + ""), interactiveBean.allList.get(index - 1).example, interactiveDialogueVoiceBean.result.voiceURI);
        // Runs VideoResultRunnable one second after scoring on a Handler tied to the calling
        // thread's looper.
        new Handler().postDelayed(new VideoResultRunnable(this), 1000);
    }

    /**
     * Plays a file bundled in the app assets through the shared audio manager.
     */
    private void playSound(String fileName) {
        String url = "file:///android_asset/" + fileName;
        AudioPlayManager.getInstance().switchTo(url);
    }

    public void hideRecordingViews() {
        subjectImage.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        exampleImage.setVisibility(View.GONE);
    }

    /**
     * Same unlocking as the error path, plus Next, since no result is coming.
     */
    @Override
    public void onRecordCancelled() {
        bottomBar.setClickLocked(false);
        answerView.setVoiceEnabled(false);
        clickable = true;
        recordAudioView.setLocked(false);
        nextEnabled = true;
    }

    /**
     * Gives the record panel the open prompt's uuid as id and jsgf as voiceText, for example
     * {"id":"<uuid>","voiceText":"<jsgf>"}. Both stay empty strings when the bounds check fails.
     */
    @Override
    public String getRecordParams() {
        String uuid = "";
        String jsgf = "";
        if (interactiveBean.allList.size() - 1 >= index - 1) {
            uuid = interactiveBean.allList.get(index - 1).uuid;
            jsgf = interactiveBean.allList.get(index - 1).jsgf;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", uuid);
            object.put("voiceText", jsgf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Ignored while a recording is in progress.
     */
    @Override
    public void onClick(View v) {
        if (clickable) {
            // Toggles the answer content. When it opens, the example popup is closed so only one
            // of the two is visible.
            if (v.getId() == R.id.video_subject) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_question_click",
                        OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, answerView.getContentText());
                answerView.toggleContent();
                if (answerView.isContentShown()) {
                    exampleShown = false;
                    exampleImage.setImageResource(R.drawable.interactive_second_analysis);
                    popWindow.dismissPopup();
                    answerView.showContent();
                    subjectImage.setImageResource(R.drawable.blue_arrow_up);
                } else {
                    subjectImage.setImageResource(R.drawable.video_subject_right);
                }
            } else if (v.getId() == R.id.video_example) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_example_click",
                        OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, answerView.getContentText(), "收起");

                // Toggles the example popup. toggleAnswerPanel runs in both branches and collapses
                // the answer content if it is open; the offsets are passed to showAnchoredAdjusted
                // as given.
                if (exampleShown) {
                    toggleAnswerPanel();
                    popWindow.dismissPopup();
                    exampleImage.setImageResource(R.drawable.interactive_second_analysis);
                    exampleShown = false;
                } else {
                    toggleAnswerPanel();
                    popWindow.build().showAnchoredAdjusted(exampleImage,
                            2, 0,
                            -10, 0);
                    exampleImage.setImageResource(R.drawable.blue_arrow_up);
                    exampleShown = true;
                }
            } else if (v.getId() == R.id.img_back) {
                onBackPressed();
            }
        }
    }

    /**
     * Clears the prompt UI and shows the bottom bar like Next does, but without caching, timing or
     * resuming; VideoShowRunnable is posted 800 ms later.
     */
    @Override
    public void onComplete() {
        hideRecordingViews();
        canRecord = true;
        answerView.setVisibility(View.GONE);
        videoBackground.setBackgroundColor(Color.parseColor("#00000000"));
        backImage.setVisibility(View.GONE);
        bottomBar.showBar();

        new Handler().postDelayed(new VideoShowRunnable(this), 800);
    }

    /**
     * Saves progress before resuming. isNextTag makes a later resume skip this prompt, and
     * end_time moves two seconds ahead, so a prompt saved at 12 resumes from 14.
     */
    @Override
    public void onNextClick(View v) {
        if (nextEnabled) {
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_next_click",
                    OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, bottomBar.getNextText().getText() + "");
            canRecord = true;

            interactiveBean.videoLyBtn = false;
            interactiveBean.end_time = interactiveBean.end_time + 2;
            interactiveBean.isNextTag = true;
            interactiveBean.isAgain = "false";

            String beanJson = gson.toJson(interactiveBean);
            String cacheKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() +
                    OralSession.getInstance().getCurrentStone().stone_id;
            OralSession.getInstance().putAnswer(cacheKey, beanJson);

            hideRecordingViews();
            exampleShown = false;
            exampleImage.setImageResource(R.drawable.interactive_second_analysis);
            popWindow.dismissPopup();

            answerView.setVisibility(View.GONE);
            videoBackground.setBackgroundColor(Color.parseColor("#00000000"));
            backImage.setVisibility(View.GONE);
            bottomBar.showBar();
            // The elapsed prompt time becomes this entry's spendTime, which openResultPage sends
            // as duration_milliseconds.
            interactiveBean.allList.get(index - 1).spendTime = bottomBar.takeElapsedTime();

            videoPlayer.setControlsEnabled(true);
            // Controls are turned back on before toggling so the player resumes from its paused
            // state.
            playerController.togglePlayPause();
        }
    }

    /**
     * Opening tips closes the example popup and collapses the answer panel.
     */
    @Override
    public void onTipsClick() {
        exampleShown = false;
        exampleImage.setImageResource(R.drawable.interactive_second_analysis);
        popWindow.dismissPopup();
        toggleAnswerPanel();
    }

    /**
     * Dismissing tips closes the popup and the answer panel the same way opening them does.
     */
    @Override
    public void onTipsDismiss() {
        exampleShown = false;
        exampleImage.setImageResource(R.drawable.interactive_second_analysis);
        popWindow.dismissPopup();
        toggleAnswerPanel();
    }

    /**
     * Action of the review-mode record dialog, so recordDialog was created by the review branch of
     * onEvent. It stops audio, resumes playback, removes the dim and turns the controls back on.
     */
    @Override
    public void onAction() {
        AudioPlayManager.getInstance().stopAll();
        recordDialog.dismiss();
        playerController.togglePlayPause();
        hideDimBackground();

        videoPlayer.setControlsEnabled(true);
    }

    /**
     * Packs the scoring values into an extra JSON string and sends it with the prompt example text
     * and the recording url as one statistics event.
     */
    public void logRecordPractice(String star, String fluency, String integrity, String keyStandardScore, String pronunciation, String duration, String content, String audio_url) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("star", star);
            extra.put("fluency", fluency);
            extra.put("integrity", integrity);
            extra.put("keyStandardScore", keyStandardScore);
            extra.put("pronunciation", pronunciation);
            extra.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_record_click",
                OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, content, audio_url, extra.toString());
    }

    /**
     * Pauses the video and cancels any recording in progress when the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playerController.pauseAndNotify();

        if(bottomBar != null) {
            bottomBar.getRecordPanel().cancelRecord();
        }
    }
}
