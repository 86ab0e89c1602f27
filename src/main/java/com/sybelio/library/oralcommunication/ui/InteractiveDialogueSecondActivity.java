/*
 * Runs the second stage of a spoken dialogue exercise. Sentences from a LocalSecondDialogBean are
 * revealed one at a time in a RecyclerView, the end of each playback moves the conversation on,
 * and the learner's recordings are scored into stars. dialogData holds two lists: dialogs, the
 * full script, which grows when a line is recorded again, and localDialogs, the items already
 * shown; currentIndex points into both. After each change the whole bean is serialized with Gson
 * and stored in OralSession, so showCachedDialog can resume from it. Finishing builds a
 * ProcessResultBean from localDialogs and opens OralResultActivity.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.sybelio.app.EventCenter;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.engine.util.CommonUtil;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.adapter.InteractiveSecondAdapter;
import com.sybelio.library.oralcommunication.animation.DialogueItemAnimator;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueVoiceBean;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.bean.ProcessResultBean;
import com.sybelio.library.oralcommunication.bean.VideoPlayState;
import com.sybelio.library.oralcommunication.contract.LocalSecondDialogContract;
import com.sybelio.library.oralcommunication.customview.ControlRecyclerView;
import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;
import com.sybelio.library.oralcommunication.customview.RecordPanelLayout;
import com.sybelio.library.oralcommunication.customview.bar.BarHideMode;
import com.sybelio.library.oralcommunication.customview.video.OralSimpleVideoPlayerView;
import com.sybelio.library.oralcommunication.dialogue.VideoViewHolder;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.ScrollLinearLayoutManager;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.presenter.SecondDialogPresenter;
import com.sybelio.library.oralcommunication.util.ServiceTimer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, the EventCenter listener for five event codes, the bottom bar's
 * next listener and the record panel's listener. Playback, recording and navigation callbacks
 * therefore all change the same dialogData, currentIndex and bar state.
 */
public class InteractiveDialogueSecondActivity extends OralMVPActivity
        implements
        View.OnClickListener,
        EventCenter.EventListener,
        LocalSecondDialogContract.View2,
        InteractiveBottomBar.NextClickListener,
        RecordPanelLayout.RecordListener {
    /**
     * Shown by onRecordSaved while a saved recording is being scored. It is dismissed by
     * onRecordSaved when the recording had an error, or by onRecordError.
     */
    private Dialog loadingDialog;

    @Override
    @NonNull
    protected OralCommunicationView createView() {
        // Returns getViewCallback, so a subclass can supply a different view by overriding that
        // one hook.
        return getViewCallback();
    }

    @Override
    @NonNull
    protected MvpPresenter createPresenter() {
        // Delegates to createPresenter2. Its narrower return type is what makes the casts to
        // LocalSecondDialogContract.Presenter in initContent hold.
        return createPresenter2();
    }

    @NonNull
    protected LocalSecondDialogContract.Presenter createPresenter2() {
        // The presenter is handed this activity as its LocalSecondDialogContract.View2.
        return new SecondDialogPresenter(this);
    }

    @NonNull
    protected LocalSecondDialogContract.View2 getViewCallback() {
        return this;
    }

    public final static String INTERACTIVE_SECOND_DATA_KEY = "INTERACTIVE_SECOND_DATA";//上一级数据key
    private ControlRecyclerView dialogRecycler;//对话数据容器
    private InteractiveSecondAdapter dialogAdapter;//对话adapter
    private ImageView backButton;//返回按钮
    private boolean isLoaded = false;
    private ProgressBar progressBar;//进度条
    /**
     * Each animateProgress call replaces this animator. It is started at once by updateProgress
     * after the activity has resumed, otherwise later by onResume, and onDestroy cancels it.
     */
    private ValueAnimator progressAnimator;
    private TextView scheduleText;//进度条文字
    private TranslateAnimation slideAnimation;//完成唱片上滑动画
    LottieAnimationView completeLottie;//进度条完成唱片
    InteractiveBottomBar bottomBar;//底部导航栏
    private LocalSecondDialogBean dialogData;//数据集
    private Gson gson;
    /**
     * Kept in a field so that recording can switch scrolling off with setScrollEnabled. Scrolling
     * is switched back on after a save error, an error or a cancel.
     */
    ScrollLinearLayoutManager layoutManager;
    public int visibleItemCount;
    public int firstVisiblePos;
    public int lastVisiblePos;
    /**
     * Index into dialogs of the sentence in play. showCachedDialog resets it to the last index of
     * localDialogs.
     */
    private int currentIndex = 0; //当前对话的角标
    /**
     * A fresh copy of the current sentence, built in handleVoiceResult when a line is recorded
     * again. It is inserted into dialogs directly after the attempt it repeats.
     */
    private LocalSecondDialogBean.DialogsBean currentDialog;

    private int step = 1;
    /**
     * Star count of the latest scored recording, compared against 3, against 2 and against at most
     * 1. It decides the feedback sound, the retry flags and whether the next step is posted
     * automatically.
     */
    private int lastStar = 0; //上一次的星级
    /**
     * Sentence count the bar last animated to. The next animation starts from lastProgress * 100.
     */
    private int lastProgress = 0; //上一次的进度
    /**
     * Set in onResume and not cleared anywhere in this class. Until it is set, updateProgress
     * builds its animator without starting it.
     */
    private boolean isResumed = false;
    Dialog backConfirmDialog;
    /**
     * Read only by the back-button branch of onClick. It is cleared while a recording runs and set
     * again when the recording ends with an error, fails or is cancelled.
     */
    private boolean backEnabled = true; //点击返回按钮有效性

    @Override
    protected void onDestroy() {
        // Matches the five registrations in initContent; every code registered there is removed
        // here.
        EventCenter.unregister(11002, this);
        EventCenter.unregister(11003, this);
        EventCenter.unregister(111008, this);
        EventCenter.unregister(11007, this);
        EventCenter.unregister(111009, this);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Walks the attached child views and releases the player of each VideoViewHolder before
        // super.onDestroy runs.
        for (int i = 0; i < dialogRecycler.getChildCount(); i++) {

            RecyclerView.ViewHolder childViewHolder = dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i));
            if (dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i)) instanceof VideoViewHolder) {
                ((VideoViewHolder) dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i))).releasePlayer();

            }

        }
        super.onDestroy();
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_activity_interactive_second;
    }

    @Override
    protected void initContent() {
        // The unregister calls in onDestroy match these codes, and the events arrive in onEvent.
        EventCenter.register(11002, this);
        EventCenter.register(11003, this);
        EventCenter.register(111008, this);
        EventCenter.register(11007, this);
        EventCenter.register(111009, this);

        loadingDialog = OralDialogUtils.createLoadingDialog(this, "");

        //设置沉浸式状态栏
        helper.hideBar(BarHideMode.FLAG_HIDE_STATUS_BAR).apply();
        dialogRecycler = (ControlRecyclerView) findView2(R.id.second_ry);
        // Touch interception starts off. onRecordStarted turns it on, and the record callbacks
        // turn it off again.
        dialogRecycler.setInterceptAll(false);
        backButton = (ImageView) findView2(R.id.second_back);
        progressBar = (ProgressBar) findView2(R.id.second_progressbar);
        scheduleText = (TextView) findView2(R.id.second_schedule);
        completeLottie = (LottieAnimationView) findView2(R.id.complete_lottie);
        bottomBar = (InteractiveBottomBar) findView2(R.id.interactive_bottom);
        bottomBar.setTipTitle("小提示");
        bottomBar.setNextVisible(false);
        // With the activity as listener, recording progress comes back through onRecordStarted,
        // onRecordSaved, onRecordCancelled and onRecordError.
        bottomBar.getRecordPanel().setListener(this);
        setupRecycler();//配置对话列表
        // showDialog serializes dialogData with gson and may run from the load calls below, so
        // gson is created first.
        gson = new Gson();
        //加载数据
        if (OralSession.getInstance().isSoundEnabled()) {
            ((LocalSecondDialogContract.Presenter) presenter).loadData();
        }
        // Reached when loading was skipped or left dialogData unset. Everything below dereferences
        // dialogData with no null check, so showDialog or showCachedDialog must already have
        // delivered it through one of these presenter calls.
        if (dialogData == null) {
            ((LocalSecondDialogContract.Presenter) presenter).parseIntent(getIntent());
        }
        //如果已经完成了该学习单元，则显示导航栏
        if (dialogData.isFinished) {
            bottomBar.showBar();
        } else {
            // When isShowBar is set, the bar is collapsed with hideBar and the next button is
            // shown. It reads the finish label when isShowNextText is set and "Next" otherwise.
            // When isShowBar is clear, the bar is expanded.
            if (dialogData.isShowBar) {
                bottomBar.hideBar();
                bottomBar.setNextVisible(true);
                if (dialogData.isShowNextText) {
                    bottomBar.setNextText("完成");
                } else {
                    bottomBar.setNextText("Next");
                }
            } else {
                bottomBar.showBar();
            }
            // A bounds check before reading the tip. With an empty localDialogs and currentIndex
            // 0, the test -1 >= 0 is false, so no tip is read.
            if (dialogData.localDialogs.size() - 1 >= currentIndex) {//有内容
                if (dialogData.localDialogs.get(currentIndex).tips != null) {//有提示
                    bottomBar.setTipContent(dialogData.localDialogs.get(currentIndex).tips);
                }
            }
        }
        setupSlideAnimation();
        bindClickListeners();
        // Builds the progress animator but does not start it, because isResumed is still false
        // here; onResume starts it.
        updateProgress();
        // The completion disc appears in two cases: the unit is already finished, or finish_work
        // was saved by the end-of-script branch of onEvent.
        if (dialogData.isFinished) {//如果已经完成了该单元，则显示完成唱片
            showCompleteButton();
        } else {
            if (dialogData.finish_work) {//如果已经完成了进度条，则显示完成唱片
                showCompleteButton();
            }
        }
        // Timer 3 runs only for unfinished units. submitResult stops it and sends its total as
        // consume_time.
        if (!dialogData.isFinished) {//没有完成则正常打点
            ServiceTimer.start(3);
        }
    }

    private void setupRecycler() {
        // The 200 ms add and remove animations play when addDialog inserts a new sentence.
        DialogueItemAnimator animator = new DialogueItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        layoutManager = new ScrollLinearLayoutManager(this);
        dialogAdapter = new InteractiveSecondAdapter(dialogRecycler, layoutManager);
        dialogRecycler.setLayoutManager(layoutManager);
        dialogRecycler.setAdapter(dialogAdapter);
        dialogRecycler.setItemAnimator(animator);
        dialogRecycler.addOnScrollListener(new DialogueScrollListener(this));
    }

    /**
     * 设置完成唱片上滑动画
     */
    public void setupSlideAnimation() {
        // Moves the view vertically from 1.5 times its own height below its resting place up to
        // that place, so the disc slides up. The horizontal offset stays 0 throughout.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                1.5f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0);
        slideAnimation.setDuration(500L);
        // fillAfter keeps the view at its end position once the 500 ms run is over. The listener
        // is built with this activity.
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new InteractiveDialogueAnimationListener(this));
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        completeLottie.setOnClickListener(this);
        bottomBar.setNextClickListener(this);
    }

    /**
     * Works in hundredths of a sentence so the integer animator moves in fine steps. Example:
     * schedule 5, lastProgress 2 and number 3 set max to 500, the text to 3/5 and an animation
     * from 200 to 300; lastProgress then becomes 3. A finished unit shows schedule/schedule and
     * animates from 0 to a full bar.
     */
    private void updateProgress() {
        if (dialogData.isFinished) {
            progressBar.setMax(dialogData.schedule * 100);
            scheduleText.setText(dialogData.schedule + "/" + dialogData.schedule);
            animateProgress(progressBar, 0, dialogData.schedule * 100);
        } else {
            progressBar.setMax(dialogData.schedule * 100);
            scheduleText.setText(dialogData.number + "/" + dialogData.schedule);
            animateProgress(progressBar, lastProgress * 100, dialogData.number * 100);

            lastProgress = dialogData.number;
            // After the activity has resumed, the new animator starts immediately; before that,
            // onResume starts it.
            if (isResumed) {
                if (progressAnimator != null) {
                    progressAnimator.start();
                }
            }
        }
    }

    /**
     * Attaches the slide-up animation with setAnimation, then makes the disc visible. Each call
     * attaches the same TranslateAnimation object again.
     */
    private void showCompleteButton() {
        if (slideAnimation != null) {
            completeLottie.setAnimation(slideAnimation);
        }
        completeLottie.setVisibility(View.VISIBLE);
    }

    /**
     * Only creates and configures the 1500 ms animator, replacing the previous one in the field;
     * the callers decide when start runs. The update listener is built with the target progress
     * bar.
     */
    private void animateProgress(ProgressBar progressBar, int from, int to) {
        progressAnimator = ValueAnimator.ofInt(from, to).setDuration(1500);
        progressAnimator.addUpdateListener(new InteractiveDialogueProgressListener(this, progressBar));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing audio, cancels an active recording and resets the players on screen
        // when the activity leaves the foreground.
        AudioPlayManager.getInstance().stopAll();
        if (bottomBar != null) {
            bottomBar.getRecordPanel().cancelRecord();
        }
        // Only children that contain a video_view and are backed by a VideoViewHolder are reset;
        // all other children are skipped.
        for (int i = 0; i < dialogRecycler.getChildCount(); i++) {
            if (layoutManager != null) {
                if (dialogRecycler.getChildAt(i) != null) {
                    if (dialogRecycler.getChildAt(i).findViewById(R.id.video_view) != null) {
                        RecyclerView.ViewHolder childViewHolder = dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i));
                        if (dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i)) instanceof VideoViewHolder) {
                            ((VideoViewHolder) dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i))).resetPlayer();

                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Starts the animator that updateProgress prepared during initContent or while the
        // activity was paused.
        if (progressAnimator != null) {
            progressAnimator.start();
        }
    }

    /**
     * 判断当前界面上显示的视频
     */
    private void checkVisibleVideos(RecyclerView dialogRecycler) {
        //获取到屏幕之中的视频
        Log.e("videoTest", "firstVisiblePos  =  " + firstVisiblePos + "visibleItemCount =  " + visibleItemCount);
        for (int i = 0; i < visibleItemCount; i++) {
            if (layoutManager != null) {
                if (layoutManager.findViewByPosition(i) != null) {
                    if (layoutManager.findViewByPosition(i).findViewById(R.id.video_view) != null) {
                        OralSimpleVideoPlayerView videoView = (OralSimpleVideoPlayerView) layoutManager.findViewByPosition(i).findViewById(R.id.video_view);
                        Rect rect = new Rect();
                        videoView.getLocalVisibleRect(rect);
                        int videoheight = videoView.getHeight();
                        Log.e("videoTest",
                                "i=" + i +
                                        "===videoheight3:" + videoheight +
                                        "===rect.top:" + rect.top +
                                        "===rect.bottom:" +
                                        rect.bottom);
                        //视频完整可见时停止查找
                        if (rect.top == 0 && rect.bottom == videoheight) {
                            if (videoView.currentState == 0 || videoView.getPlayState() == 7) {
                                Log.e("videoTest", videoView.currentState + "======================performClick======================");
                            }
                            return;

                        }
                    }
                }
            }

        }

        //没有完整可见的视频
        JCVideoPlayer.releaseAll();

    }

    /**
     * 显示数据集
     */
    @Override
    public void showDialog(LocalSecondDialogBean data) {
        // First-load path. A finished unit displays the whole dialogs list. Otherwise the item at
        // currentIndex, which is 0 on a first load, is appended to localDialogs, the adapter shows
        // localDialogs, and the bean is cached.
        this.dialogData = data;
        if (data.isFinished) {
            dialogAdapter.setDialogs(data.dialogs, data.isFinished);
        } else {
            if (data != null) {
                if (data.dialogs.size() > 0) {
                    // Appends by reference, so the shown item and the script item are the same
                    // object, and later flag changes apply to both.
                    data.localDialogs.add(data.dialogs.get(currentIndex));
                    dialogAdapter.setDialogs(data.localDialogs, data.isFinished);
                    String oj = gson.toJson(data);
                    // The cache key is studentId + sessionId + stone_id + "second". The same key
                    // is rebuilt after each later change and passed to OralResultActivity as
                    // question_cache_key.
                    String secondKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id +"second";
                    OralSession.getInstance().putAnswer(secondKey, oj);//缓存
                    // Event 11005 carries the stone id after every cache write; this activity does
                    // not register for it.
                    EventCenter.dispatch(new EventCenter.Event(11005, OralSession.getInstance().getCurrentStone().stone_id));
                }
            }
        }
    }

    /**
     * 显示下一句数据
     */
    @Override
    public void showCachedDialog(LocalSecondDialogBean data) {
        this.dialogData = data;
        if (data != null && data.localDialogs != null) {
            // Resume path: currentIndex points at the last shown item, so four shown items give
            // index 3. Tap-to-record is switched off.
            currentIndex = data.localDialogs.size() - 1;
            bottomBar.getRecordPanel().setTapToRecord(false);
            dialogAdapter.setDialogs(data.localDialogs, data.isFinished);
        }
        if (data != null && data.localDialogs != null && data.dialogs != null) {
            // When every script item is already shown, the disc appears only while the label state
            // is Next. With isShowNextText set, nothing more happens here.
            if (data.localDialogs.size() == data.dialogs.size()) {//已进入最后一句
                if (data.isShowNextText) {//当前为完成按钮
                } else {//当前为next按钮
                    showCompleteButton();
                }
            }
        }
    }

    /**
     * 返回,继续学习按钮
     */
    @Override
    public void onClick(View v) {
        // The back button does nothing while backEnabled is false. For an unfinished unit it goes
        // through the confirm dialog in onBackPressed; a finished unit closes directly.
        if (v.getId() == R.id.second_back) {
            if (backEnabled) {
                if (!dialogData.isFinished) {
                    onBackPressed();
                } else {
                    finish();
                }
            }
        } else if (v.getId() == R.id.complete_lottie) {
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_finish_click"
                    , OralSession.getInstance().getSessionId()
                    , OralSession.getInstance().getCurrentStone().stone_id);
            // Tapping the disc submits results only for an unfinished unit; a finished unit just
            // closes.
            if (!dialogData.isFinished) {
                //提交成绩,跳转到结果页
                submitResult();
            } else {
                finish();
            }
        }
    }

    /**
     * 退出弹框
     */
    @Override
    public void onBackPressed() {
        // backEnabled is not consulted here. The dialog offers to continue or to exit, and its
        // dismiss, confirm and cancel listeners each receive this activity.
        if (!dialogData.isFinished) {
            backConfirmDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出么？", new InteractiveDialogueDismissListener(this), new InteractiveDialogueExitDialogListener(this), true, "继续练习", "退出", new InteractiveDialogueCancelListener(this));
            backConfirmDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 权限申请结果交给录音面板处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bottomBar.getRecordPanel() != null) {
            bottomBar.getRecordPanel().onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 提交成绩，跳转到结果页
     */
    private void submitResult() {
        // Timer 3 is stopped before its total is read below.
        if (!dialogData.isFinished) {//没有完成则正常打点
            ServiceTimer.stop(3);
        }
        // Most fields come from the session and from dialogData; voice_engine_type and
        // sentence_type are fixed values.
        ProcessResultBean processResultBean = new ProcessResultBean();
        processResultBean.homework_id = OralSession.getInstance().getSessionId();
        processResultBean.objective_config_type = OralSession.getInstance().getObjectiveConfigType();
        processResultBean.learning_type = OralSession.getInstance().getLearningType();
        processResultBean.consume_time = ServiceTimer.getTotalDuration(3);
        processResultBean.stone_id = dialogData.stone_id;
        processResultBean.stone_type = dialogData.stone_type;
        processResultBean.voice_engine_type = "Vox17";
        processResultBean.sentence_type = 0;
        processResultBean.topic_role_id = dialogData.topic_role_id;

        processResultBean.student_homework_answers = new ArrayList<>();
        // A re-recording inserts a copy with the same item_type directly after the attempt. A run
        // of adjacent ITEM_VOICE_RIGHT entries is therefore one sentence, and only its last entry
        // is sent. Example: types LEFT, RIGHT, RIGHT, LEFT, RIGHT send entries 2 and 4.
        for (int i = 0; i < dialogData.localDialogs.size(); i++) {
            LocalSecondDialogBean.DialogsBean dialogsBean = dialogData.localDialogs.get(i);
            boolean isLast = true;
            if (i == dialogData.localDialogs.size() - 1) {//最后一个
                isLast = true;
            } else {//如果不是最后一个，则判断下一句是不是右边的属性
                if (dialogData.localDialogs.get(i + 1).item_type.equals("ITEM_VOICE_RIGHT")) {
                    isLast = false;
                } else {
                    isLast = true;
                }
            }
            if (dialogsBean.item_type.equals("ITEM_VOICE_RIGHT") && isLast) {//右边对话且下一句不是右边对话
                ProcessResultBean.StudentHomeworkAnswersBean studentHomeworkAnswersBean = new ProcessResultBean.StudentHomeworkAnswersBean();
                studentHomeworkAnswersBean.dialog_id = dialogsBean.uuid;
                studentHomeworkAnswersBean.duration_milliseconds = dialogsBean.spendTime;
                studentHomeworkAnswersBean.oral_score_details = new ArrayList<>();
                List<ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean> oralScoreDetailsBeans = new ArrayList<>();
                ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean oralScoreDetailsBean = new ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean();

                oralScoreDetailsBean.audio = dialogsBean.student_audio;
                // Every entry sent here must carry a resultBean, because its score and lines are
                // read without a null check. Integrity, pronunciation and key score are filled
                // only when lines has a first element; otherwise they keep their defaults.
                oralScoreDetailsBean.mac_score = Math.round(dialogsBean.resultBean.score);
                oralScoreDetailsBean.star = dialogsBean.star;
                oralScoreDetailsBean.duration = dialogsBean.student_duration;
                if (dialogsBean.resultBean.lines.size() > 0) {
                    oralScoreDetailsBean.integrity = Math.round(dialogsBean.resultBean.lines.get(0).integrity);
                    oralScoreDetailsBean.pronunciation = (int) dialogsBean.resultBean.lines.get(0).pronunciation;
                    // keysStandardScore is turned into a double through its string form.
                    oralScoreDetailsBean.key_standard_score = Double.parseDouble(String.valueOf(dialogsBean.resultBean.lines.get(0).keysStandardScore));
                }
                if (dialogsBean.jsgf_key_words != null && dialogsBean.jsgf_key_words.size() > 0) {
                    oralScoreDetailsBean.is_has_key_words = true;
                } else {
                    oralScoreDetailsBean.is_has_key_words = false;
                }
                oralScoreDetailsBeans.add(oralScoreDetailsBean);
                // oral_score_details is a list of lists. Each answer gets one inner list holding
                // one detail.
                studentHomeworkAnswersBean.oral_score_details.add(oralScoreDetailsBeans);
                processResultBean.student_homework_answers.add(studentHomeworkAnswersBean);
            }
        }
        String json = gson.toJson(processResultBean);
        Intent intent = new Intent(this, OralResultActivity.class);
        // The answer JSON and the cache key go to the result screen; this method does not finish
        // the activity.
        intent.putExtra("student_answer", json);
        intent.putExtra("question_cache_key", OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id + "second");
        startActivity(intent);
    }

    @Override
    public void onEvent(final EventCenter.Event event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            // After a playback ends, the conversation advances one step. For a finished unit, this
            // case does nothing beyond stopping audio.
            case 11002: {//播放完毕
                AudioPlayManager.getInstance().stopAll();
                if (!dialogData.isFinished) {
                    // From here on, currentIndex names the next script item, and currentIndex - 1
                    // names the item that just played.
                    currentIndex = currentIndex + 1;
                    //如果这是视频或图片，进度加1
                    if ((dialogData.dialogs.size() - 1 >= currentIndex)) {
                        // A video or image item adds one to number as soon as it comes up.
                        if (CommonUtil.isEqualSafe(dialogData.dialogs.get(currentIndex).item_type, "ITEM_VIDEO")
                                || CommonUtil.isEqualSafe(dialogData.dialogs.get(currentIndex).item_type, "ITEM_IMG")) {
                            dialogData.number = dialogData.number + 1;
                            updateProgress();
                        }
                    }
                    //显示下一句，或切换状态
                    if ((dialogData.dialogs.size() - 1 >= currentIndex) && (dialogData.dialogs.get(currentIndex - 1).required_answer == 0)) {//如果不需要录音，自动显示下一句
                        bottomBar.showBar();
                        dialogData.isShowBar = false;
                        if (dialogData.localDialogs.size() - 1 >= currentIndex - 1) {
                            dialogData.localDialogs.get(currentIndex - 1).isPlay = false;
                        }
                        if (dialogData.localDialogs.size() - 1 >= currentIndex - 1) {
                            // takeElapsedTime supplies the time spent on the item that just
                            // played. submitResult later sends it as duration_milliseconds.
                            dialogData.localDialogs.get(currentIndex - 1).spendTime = bottomBar.takeElapsedTime();
                        }
                        if (dialogData.dialogs.size() - 1 >= currentIndex) {
                            dialogData.localDialogs.add(dialogData.dialogs.get(currentIndex));
                        }
                        if (dialogData.localDialogs.size() - 1 >= currentIndex) {
                            dialogAdapter.addDialog(dialogData.localDialogs.get(currentIndex));
                        }
                        String oj = gson.toJson(dialogData);
                        String secondKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id +"second";
                        OralSession.getInstance().putAnswer(secondKey, oj);//缓存
                        EventCenter.dispatch(new EventCenter.Event(11005, OralSession.getInstance().getCurrentStone().stone_id));
                    } else if ((dialogData.dialogs.size() - 1 >= currentIndex) && (dialogData.dialogs.get(currentIndex - 1).required_answer == 1)) {//如果需要录音，则开始计时
                        bottomBar.setNextVisible(false);
                        if (dialogData.localDialogs.size() - 1 >= currentIndex - 1) {
                            dialogData.localDialogs.get(currentIndex - 1).isPlay = false;
                        }
                        if (dialogData.localDialogs.size() - 1 >= currentIndex - 1) {
                            // Clears required_answer on the shown item. Shown items are added by
                            // reference, so the script object changes too.
                            dialogData.localDialogs.get(currentIndex - 1).required_answer = 0;
                        }
                        dialogRecycler.setInterceptAll(false);
                        bottomBar.hideBar();
                        if (dialogData.dialogs.size() - 1 >= currentIndex - 1) {
                            // Timing starts under the uuid of the prompting item. getRecordParams
                            // then hands out dialogs[currentIndex], the next item, as the line to
                            // record.
                            bottomBar.startTiming(dialogData.dialogs.get(currentIndex - 1).uuid);
                        }
                        if (dialogData.dialogs.size() - 1 >= currentIndex) {
                            bottomBar.setTipContent(dialogData.dialogs.get(currentIndex).tips);
                        }
                    } else {
                        // End of script: the bar jumps to full. With the finish label, three stars
                        // on the last shown item show the disc, and fewer stars submit at once.
                        // With the Next label, the disc is shown after the flags are saved.
                        dialogData.number = dialogData.schedule;
                        updateProgress();
                        if (bottomBar.getNextText().getText().equals("完成")) {//如果已经是最后一句
                            bottomBar.showBar();
                            if (dialogData.localDialogs.size() - 1 >= currentIndex - 1) {//如果已经显示了最后一句话
                                dialogData.localDialogs.get(currentIndex - 1).spendTime = bottomBar.takeElapsedTime();
                            }
                            if (dialogData.localDialogs.size() - 1 >= currentIndex - 1 && dialogData.localDialogs.get(currentIndex - 1).star == 3) {//满星则显示唱片
                                showCompleteButton();
                            } else {//如果星级不满3星，则自动提交成绩并显示结果页
                                submitResult();
                            }
                        } else {
                            bottomBar.showBar();
                        }
                        // Checks that localDialogs is long enough before clearing isPlay on the
                        // last script item.
                        if (dialogData.localDialogs.size() - 1 >= dialogData.dialogs.size() - 1) {
                            dialogData.localDialogs.get(dialogData.dialogs.size() - 1).isPlay = false;
                        }
                        dialogData.isShowBar = false;
                        // finish_work is stored with the cached bean, so initContent shows the
                        // disc when the unit is reopened from that cache.
                        dialogData.finish_work = true;
                        if (!bottomBar.getNextText().getText().equals("完成")) {
                            showCompleteButton();
                        }
                        String oj = gson.toJson(dialogData);
                        String secondKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id +"second";
                        OralSession.getInstance().putAnswer(secondKey, oj);//缓存
                        EventCenter.dispatch(new EventCenter.Event(11005, OralSession.getInstance().getCurrentStone().stone_id));
                    }
                }
                break;
            }
            case 11003: {//视频播放状态
                final VideoPlayState videoPlayState = (VideoPlayState) event.data;
                if (!videoPlayState.state.equals("init")) {
                } else {
                    AudioPlayManager.getInstance().stopAll();
                }
                if (!dialogData.isFinished) {
                    if (videoPlayState != null) {
                        if (dialogData.localDialogs != null) {
                            if (dialogData.localDialogs.size() > 0) {
                                if ((dialogData.localDialogs.get(dialogData.localDialogs.size() - 1).isPlay)) {
                                    if (videoPlayState.url.equals(dialogData.localDialogs.get(dialogData.localDialogs.size() - 1).content_video_url) && videoPlayState.state.equals("ended")) {
                                    } else if (videoPlayState.url.equals(dialogData.localDialogs.get(dialogData.localDialogs.size() - 1).content_video_url) && videoPlayState.state.equals("error")) {//视频播放异常
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Codes 111008 and 11007 both close the activity.
            case 111008: {
                finish();
                break;
            }
            case 11007: {
                finish();
                break;
            }
            case 111009: {
                // onRecordStarted dispatches this code. Every attached VideoViewHolder resets its
                // player.
                for (int i = 0; i < dialogRecycler.getChildCount(); i++) {
                    RecyclerView.ViewHolder childViewHolder = dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i));
                    if (dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i)) instanceof VideoViewHolder) {
                        ((VideoViewHolder) dialogRecycler.getChildViewHolder(dialogRecycler.getChildAt(i))).resetPlayer();

                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRecordStarted() {
        // Scrolling, bottom bar clicks and the back button are locked during a recording. The lock
        // is released in onRecordSaved on error, in onRecordError and in onRecordCancelled.
        dialogRecycler.setInterceptAll(true);
        layoutManager.setScrollEnabled(false);
        bottomBar.setClickLocked(true);
        backEnabled = false;
        // Also stops audio and dispatches 111009. This activity is registered for that code and
        // handles it by resetting the video players on screen.
        AudioPlayManager.getInstance().stopAll();
        EventCenter.dispatch(new EventCenter.Event(111009));
    }


    @Override
    public void onRecordSaved(String recordResult) {
        // A result that is not valid JSON leaves recordHadError false and is treated as a
        // successful save.
        boolean recordHadError = false;
        try {
            JSONObject jsonObject = new JSONObject(recordResult);
            recordHadError = jsonObject.optBoolean("recordHadError");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On error, the lock set by onRecordStarted is lifted at once. Otherwise the loading
        // dialog stays up until onRecordError dismisses it.
        if (recordHadError) {
            loadingDialog.dismiss();
            dialogRecycler.setInterceptAll(false);
            layoutManager.setScrollEnabled(true);
            bottomBar.setClickLocked(false);
            backEnabled = true;
        } else {
            loadingDialog.show();
        }
    }


    @Override
    public void onRecordCancelled() {
        // Cancelling lifts the lock but leaves the loading dialog unchanged.
        dialogRecycler.setInterceptAll(false);
        layoutManager.setScrollEnabled(true);
        bottomBar.setClickLocked(false);
        backEnabled = true;
    }

    @Override
    public void onRecordError(String recordResult) {
        // The unlock runs before any parsing, so a malformed result still leaves scrolling, the
        // bar and the back button usable.
        dialogRecycler.setInterceptAll(false);
        layoutManager.setScrollEnabled(true);
        bottomBar.setClickLocked(false);
        backEnabled = true;
        loadingDialog.dismiss();

        // When the success field is true, the result is parsed into InteractiveDialogueVoiceBean
        // and scored; when it is false, errMsg is shown as a toast. A missing success key throws
        // JSONException, which is only printed.
        try {
            JSONObject json = new JSONObject(recordResult);
            if (json.getBoolean("success")) {//录音成功
                InteractiveDialogueVoiceBean interactiveDialogueListenBean = gson.fromJson(recordResult, InteractiveDialogueVoiceBean.class);
                if (interactiveDialogueListenBean != null) {
                    handleVoiceResult(interactiveDialogueListenBean);
                }
            } else {//录音弹错
                OralDialogUtils.showToast(json.getString("errMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音完毕后处理录音评测结果
     */
    private void handleVoiceResult(InteractiveDialogueVoiceBean interactiveDialogueVoiceBean) {
        // Does nothing when currentIndex is past the script. The finish label is chosen when the
        // recorded item is the last one, and this is checked before any retry copy is inserted.
        // The path then depends on the item's isAgain flag: if set, the retry gets its own new
        // entry; if clear, the first attempt is scored in place.
        if ((dialogData.dialogs.size() - 1 >= currentIndex)) {
            bottomBar.setNextVisible(false);
            if (dialogData.dialogs.size() - 1 == currentIndex) {//如果当前为最后一句，则显示完成按钮
                dialogData.isShowNextText = true;
                bottomBar.setNextText("完成");
            } else {//如果当前不是最后一句，则显示next按钮
                dialogData.isShowNextText = false;
                bottomBar.setNextText("Next");
            }
            bottomBar.getRecordPanel().setTapToRecord(false);
            //show星级，缓存进localDialogs
            if (dialogData.dialogs.get(currentIndex).isAgain) {//如果已经录音过一次了，则新增一条数据
                bottomBar.setNextVisible(true);
                currentDialog = new LocalSecondDialogBean.DialogsBean();
                if (dialogData.dialogs.size() - 1 >= currentIndex) {
                    copyDialogFields(currentDialog, dialogData.dialogs.get(currentIndex));
                }
                // Star rules: no recognized lines give 0. Items with jsgf key words pass the key
                // score as the first argument; other items pass -1 in that slot. Each value goes
                // through its string form into a float.
                if (interactiveDialogueVoiceBean.result.lines.size() == 0) {
                    lastStar = 0;
                } else if (dialogData.dialogs.get(currentIndex).jsgf_key_words != null && dialogData.dialogs.get(currentIndex).jsgf_key_words.size() > 0) {
                    lastStar = OralSession.getInstance().calculateStar(Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore),
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).integrity),
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation));
                } else {
                    lastStar = OralSession.getInstance().calculateStar(-1,
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).integrity),
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation));
                }
                currentDialog.resultBean = interactiveDialogueVoiceBean.result;
                currentDialog.star = lastStar;
                currentDialog.isShowRatingBar = true;

                if (interactiveDialogueVoiceBean.result.lines.size() > 0) {
                    float begin = interactiveDialogueVoiceBean.result.lines.get(0).begin;
                    float end = interactiveDialogueVoiceBean.result.lines.get(0).end;
                    // Student duration is the recognized span in milliseconds; for example, begin
                    // 0.4 s and end 2.9 s give 2500.
                    currentDialog.student_duration = (long) ((end - begin) * 1000);
                    reportRecordResult("" + lastStar, "" + interactiveDialogueVoiceBean.result.lines.get(0).fluency, ""
                            + interactiveDialogueVoiceBean.result.lines.get(0).integrity, "" + interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore,
                            "" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation, "" + (end - begin), currentDialog.ex_sentence, interactiveDialogueVoiceBean.result.voiceURI);
                }

                // Three stars hide the sentence and clear isShowBar. Two stars also hide the
                // sentence and mark a retry. One or zero stars show the sentence, mark a retry and
                // lock the record panel until the runnable posted 1100 ms later runs.
                if (lastStar == 3) {//满星
                    playAssetAudio("right_answer.mp3");
                    currentDialog.isShowSentence = false;
                    dialogData.isShowBar = false;
                }
                if (lastStar == 2) {//两星
                    playAssetAudio("right_answer.mp3");
                    currentDialog.isShowSentence = false;
                    dialogData.isShowBar = true;
                    currentDialog.isAgain = true;
                }

                if (lastStar <= 1) {//一星及没有获得星级
                    playAssetAudio("wrong_answer.mp3");
                    currentDialog.isShowSentence = true;
                    dialogData.isShowBar = true;
                    currentDialog.isAgain = true;
                    bottomBar.getRecordPanel().setLocked(true);
                    new Handler().postDelayed(new InteractiveDialogueStopRunnable(this), 1100);
                }
                if (interactiveDialogueVoiceBean.result != null && interactiveDialogueVoiceBean.result.voiceURI != null) {
                    currentDialog.student_audio = interactiveDialogueVoiceBean.result.voiceURI;
                }
                currentDialog.required_answer = 0;
                //上传和add数据
                if (dialogData.dialogs.size() - 1 == currentIndex) {
                    dialogData.dialogs.add(currentDialog);
                } else {
                    dialogData.dialogs.add(currentIndex + 1, currentDialog);
                }
                if (dialogData.dialogs.size() - 1 >= currentIndex + 1) {
                    dialogData.localDialogs.add(dialogData.dialogs.get(currentIndex + 1));
                }
                // Reads localDialogs[currentIndex + 1], so localDialogs must have held exactly
                // currentIndex + 1 items before the append above.
                dialogAdapter.addDialog(dialogData.localDialogs.get(currentIndex + 1));
                String oj = gson.toJson(dialogData);
                String secondKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id +"second";
                OralSession.getInstance().putAnswer(secondKey, oj);//缓存
                EventCenter.dispatch(new EventCenter.Event(11005, OralSession.getInstance().getCurrentStone().stone_id));
                if (lastStar == 3) {//满星，显示导航栏，并自动跳下一步
                    bottomBar.showBar();
                    // On full marks, the bar is shown and the next-step runnable is posted to run
                    // 400 ms later.
                    new Handler().postDelayed(new InteractiveDialogueNextRunnable(this), 400);
                }
                // Advancing makes the inserted copy current, so a further recording scores or
                // copies that entry.
                currentIndex = currentIndex + 1;
            } else {//否则直接在当前对话上记录评测结果
                //show星级，缓存进localDialogs

                if (interactiveDialogueVoiceBean.result.lines.size() == 0) {
                    lastStar = 0;
                } else if (dialogData.dialogs.get(currentIndex).jsgf_key_words != null && dialogData.dialogs.get(currentIndex).jsgf_key_words.size() > 0) {
                    lastStar = OralSession.getInstance().calculateStar(Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore),
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).integrity),
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation));
                } else {
                    lastStar = OralSession.getInstance().calculateStar(-1,
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).integrity),
                            Float.parseFloat("" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation));
                }
                // First attempt: the score is written onto the script item itself, which is then
                // appended to localDialogs. currentIndex is not changed in this path.
                if (dialogData.dialogs.size() - 1 >= currentIndex) {
                    dialogData.dialogs.get(currentIndex).resultBean = interactiveDialogueVoiceBean.result;
                    dialogData.dialogs.get(currentIndex).star = lastStar;
                    dialogData.dialogs.get(currentIndex).isShowRatingBar = true;
                }

                if (interactiveDialogueVoiceBean.result.lines.size() > 0) {
                    float begin = interactiveDialogueVoiceBean.result.lines.get(0).begin;
                    float end = interactiveDialogueVoiceBean.result.lines.get(0).end;
                    dialogData.dialogs.get(currentIndex).student_duration = (long) ((end - begin) * 1000);

                    reportRecordResult("" + lastStar, "" + interactiveDialogueVoiceBean.result.lines.get(0).fluency, ""
                            + interactiveDialogueVoiceBean.result.lines.get(0).integrity, "" + interactiveDialogueVoiceBean.result.lines.get(0).keysStandardScore,
                            "" + interactiveDialogueVoiceBean.result.lines.get(0).pronunciation, "" + (end - begin), dialogData.dialogs.get(currentIndex).ex_sentence, "" + interactiveDialogueVoiceBean.result.voiceURI);
                }

                if (lastStar == 3) {//满星
                    playAssetAudio("right_answer.mp3");
                    bottomBar.showBar();
                    bottomBar.setNextVisible(true);
                    dialogData.isShowBar = false;

                    if (dialogData.dialogs.size() - 1 >= currentIndex) {
                        dialogData.dialogs.get(currentIndex).isShowSentence = false;
                    }
                } else if (lastStar == 2) {//两星
                    playAssetAudio("right_answer.mp3");
                    bottomBar.setNextVisible(true);
                    dialogData.isShowBar = true;

                    if (dialogData.dialogs.size() - 1 >= currentIndex) {
                        dialogData.dialogs.get(currentIndex).isShowSentence = false;
                        dialogData.dialogs.get(currentIndex).isAgain = true;
                    }
                } else if (lastStar <= 1) {//一星及没有获得星级
                    playAssetAudio("wrong_answer.mp3");
                    bottomBar.setNextVisible(false);
                    dialogData.isShowBar = true;

                    if (dialogData.dialogs.size() - 1 >= currentIndex) {
                        dialogData.dialogs.get(currentIndex).isShowSentence = true;
                        dialogData.dialogs.get(currentIndex).isAgain = true;
                    }
                    bottomBar.getRecordPanel().setLocked(true);
                    new Handler().postDelayed(new InteractiveDialogueUnlockRunnable(this), 1100);
                }
                if (dialogData.dialogs.size() - 1 >= currentIndex) {
                    if (interactiveDialogueVoiceBean.result != null && interactiveDialogueVoiceBean.result.voiceURI != null) {
                        dialogData.dialogs.get(currentIndex).student_audio = interactiveDialogueVoiceBean.result.voiceURI;
                    }
                    dialogData.dialogs.get(currentIndex).required_answer = 0;
                    // Appending by reference makes the scored script item the newly shown item.
                    dialogData.localDialogs.add(dialogData.dialogs.get(currentIndex));
                }
                if (dialogData.localDialogs.size() - 1 >= currentIndex) {
                    dialogAdapter.addDialog(dialogData.localDialogs.get(currentIndex));
                }
                String oj = gson.toJson(dialogData);
                String secondKey = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id +"second";
                OralSession.getInstance().putAnswer(secondKey, oj);//缓存
                EventCenter.dispatch(new EventCenter.Event(11005, OralSession.getInstance().getCurrentStone().stone_id));

                if (lastStar == 3) {//满星，显示导航栏，并自动跳下一句
                    bottomBar.showBar();
                    // Three stars post the start runnable to run 400 ms later. Unlike the retry
                    // path, this path does not advance currentIndex.
                    new Handler().postDelayed(new InteractiveDialogueStartRunnable(this), 400);
                }
            }
        }
    }

    /**
     * 复制对话数据
     */
    private void copyDialogFields(LocalSecondDialogBean.DialogsBean currentDialog, LocalSecondDialogBean.DialogsBean dialog) {
        // Copies each listed field one by one; reference-typed values such as the key word lists
        // are shared, not cloned. resultBean, student_audio, student_duration, spendTime and
        // isShowRatingBar are not copied. handleVoiceResult sets resultBean, student_audio,
        // student_duration and isShowRatingBar on the copy itself.
        currentDialog.item_type = dialog.item_type;
        currentDialog.content_video_url = dialog.content_video_url;
        currentDialog.content_pic_url = dialog.content_pic_url;
        currentDialog.isPlay = dialog.isPlay;
        currentDialog.star = dialog.star;
        currentDialog.isAgain = dialog.isAgain;
        currentDialog.isShowSentence = dialog.isShowSentence;
        currentDialog.uuid = dialog.uuid;
        currentDialog.sentence = dialog.sentence;
        currentDialog.jsgf = dialog.jsgf;
        currentDialog.tips = dialog.tips;
        currentDialog.role_tip = dialog.role_tip;
        currentDialog.role_name = dialog.role_name;
        currentDialog.role_pic = dialog.role_pic;
        currentDialog.sentence_trans = dialog.sentence_trans;
        currentDialog.audio_url = dialog.audio_url;
        currentDialog.audio_duration = dialog.audio_duration;
        currentDialog.ex_sentence = dialog.ex_sentence;
        currentDialog.required_answer = dialog.required_answer;
        currentDialog.ex_sentence_trans = dialog.ex_sentence_trans;
        currentDialog.ex_sentence_audio = dialog.ex_sentence_audio;
        currentDialog.feedback_text = dialog.feedback_text;
        currentDialog.key_words = dialog.key_words;
        currentDialog.jsgf_pattern = dialog.jsgf_pattern;
        currentDialog.jsgf_variable = dialog.jsgf_variable;
        currentDialog.jsgf_key_words = dialog.jsgf_key_words;
        currentDialog.ex_key_words = dialog.ex_key_words;
    }

    /**
     * 录音结果上报
     */
    public void reportRecordResult(String result, String fluency, String integrity, String key_standard_score, String pronunciation, String voiceTime, String text, String soundUrl) {
        // Packs the star count and score metrics as strings into one JSON object, which is sent as
        // a single statistics argument along with the sentence text and audio URL. If a put fails,
        // the error is printed and the partly filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("star", result);
            jsonObject.put("fluency", fluency);
            jsonObject.put("integrity", integrity);
            jsonObject.put("keyStandardScore", key_standard_score);
            jsonObject.put("pronunciation", pronunciation);
            jsonObject.put("duration", voiceTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_record_result", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, text, soundUrl, "" + jsonObject);
    }

    /**
     * 播放assets中的音频文件
     */
    private void playAssetAudio(String music) {
        String path = "file:///android_asset/" + music;
        AudioPlayManager.getInstance().switchTo(path);
    }

    @Override
    public String getRecordParams() {
        // Empty id and voiceText are returned when currentIndex is out of range or the item is
        // null. The text to recognize is the item's jsgf value, not its sentence.
        String id = "";
        String voiceText = "";
        if (dialogData.dialogs.size() - 1 >= currentIndex) {
            if (dialogData.dialogs.get(currentIndex) != null) {
                id = dialogData.dialogs.get(currentIndex).uuid;
                voiceText = dialogData.dialogs.get(currentIndex).jsgf;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("voiceText", voiceText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onNextClick(View v) {
        // Expands the bar, reports the button label to statistics, then posts the exit runnable to
        // run 1100 ms later.
        bottomBar.showBar();
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_next_click"
                , OralSession.getInstance().getSessionId()
                , OralSession.getInstance().getCurrentStone().stone_id
                , "" + bottomBar.getNextText().getText());
        new Handler().postDelayed(new InteractiveDialogueExitRunnable(this), 1100);
    }
}
