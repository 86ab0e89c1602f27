/*
 * Runs the picture-book reading practice screen: it reads the book JSON from the launching Intent,
 * picks a portrait or landscape layout from it, and shows one page per ViewPager item, with a
 * bottom record bar. The activity is the view of a presenter. The presenter loads the book and
 * drives playback and progress, and calls back into showBook, showPage, showChoiceLayout, reset
 * and onLastPageDone. Each recording result is turned into a star score, an answer bean and a
 * statistics event, and the page then advances according to a navigation mode. The finish button
 * collects the per-page answers into a result bean and opens the result activity.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.adapter.PictureBookViewPagerAdapter;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueVoiceBean;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookPageProgressBean;
import com.sybelio.library.oralcommunication.bean.PictureBookShowChoiceLayoutBean;
import com.sybelio.library.oralcommunication.bean.ProcessResultBean;
import com.sybelio.library.oralcommunication.contract.PictureBookContract;
import com.sybelio.library.oralcommunication.customview.ChoiceQuestionViewLandscape;
import com.sybelio.library.oralcommunication.customview.ChoiceQuestionViewPortrait;
import com.sybelio.library.oralcommunication.customview.ControlScrollViewPager;
import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;
import com.sybelio.library.oralcommunication.customview.RecordPanelLayout;
import com.sybelio.library.oralcommunication.customview.TopStarView;
import com.sybelio.library.oralcommunication.util.ServiceTimer;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.presenter.PictureBookQuestionPresenter;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookActivity extends OralMVPActivity<PictureBookContract.View2, PictureBookContract.Presenter> implements
        View.OnClickListener, PictureBookContract.View2, RecordPanelLayout.RecordListener {
    PictureBookViewPagerAdapter pagerAdapter;
    ControlScrollViewPager viewPager;
    ChoiceQuestionViewPortrait portraitChoiceView;
    ChoiceQuestionViewLandscape landscapeChoiceView;
    ImageView backView;
    LottieAnimationView finishView;

    TopStarView topStarView;

    TextView pageText;
    InteractiveBottomBar bottomBar;
    /**
     * Shown in onRecordSaved while a recording waits for its score, and dismissed when the result
     * JSON arrives in onRecordError.
     */
    private Dialog loadingDialog;
    /**
     * recordTag, recordText and useKeyScore are copied from the latest showPage call and read when
     * that page's recording result comes back.
     */
    private String recordTag;
    private String recordText;
    private boolean useKeyScore;
    private View shadeView;
    Dialog exitDialog;
    /**
     * Set by showPage: it is true only when the page's mode is -1. It chooses tap-to-record,
     * whether Next is hidden, and whether the answer goes to presenter.showAnswer or hideAnswer.
     */
    boolean hasFollowUp;
    /**
     * Defaults to portrait, and onCreate overwrites it. It selects the layout, which choice view
     * is bound, and is forwarded to the result page.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private ViewPager.OnPageChangeListener pageChangeListener = new PictureBookPageChangeListener(this);

    @NonNull
    @Override
    protected PictureBookContract.Presenter createPresenter() {
        return new PictureBookQuestionPresenter(this);
    }

    @NonNull
    @Override
    protected PictureBookContract.View2 createView() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The screen mode comes from the book JSON itself, so a missing, unparseable or
        // non-"landscape" value falls back to portrait.
        String infoString = getIntent().getStringExtra("question_info");

        PictureBookInfo bookInfo = JsonUtils.getGson().fromJson(infoString, PictureBookInfo.class);
        String screenMode = "";
        if (bookInfo != null && bookInfo.questionContent != null && bookInfo.questionContent.pictureBooks != null) {
            screenMode = bookInfo.questionContent.pictureBooks.screenMode;
        }
        if ("landscape".equals(screenMode)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(orientation);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(orientation);
        }
        // The orientation is chosen before super.onCreate, so any layout lookup that happens
        // during it already sees the chosen value.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                R.layout.layout_activity_interactive_picturebook_portrait : R.layout.layout_activity_interactive_picturebook_landscape;
    }

    // 初始化View
    @Override
    protected void initContent() {
        viewPager = findViewById(R.id.custom_viewpager);
        backView = findViewById(R.id.iv_back);
        finishView = findViewById(R.id.iv_finish);
        // Both layouts use the id choice_question, but it is cast to a different view class per
        // orientation, so only the matching field is non-null.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            portraitChoiceView = findViewById(R.id.choice_question);
        } else {
            landscapeChoiceView = findViewById(R.id.choice_question);
        }
        topStarView = findViewById(R.id.top_rating);
        pageText = findViewById(R.id.tv_page);
        bottomBar = findViewById(R.id.record_bottom_layout);
        bottomBar.showBar();
        bottomBar.getRecordPanel().setListener(this);
        shadeView = findViewById(R.id.shade_view);
        pagerAdapter = new PictureBookViewPagerAdapter(getSupportFragmentManager());

        // Keeps two pages on each side of the current one alive, so neighbouring page fragments
        // are not torn down during swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        backView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);

        loadingDialog = OralDialogUtils.createLoadingDialog(this, "");
        // Timer slot 2 measures the whole practice. openResultPage stops it and reads its total as
        // consume_time.
        ServiceTimer.start(2);
        // Parsing the Intent must come after the adapter and listeners are attached, because the
        // presenter answers with showBook, which fills the adapter and moves the pager.
        presenter.parseIntent(getIntent());
        EventCenter.post(new EventCenter.Event(11005, OralSession.getInstance().getCurrentStone().stone_id));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any recording in progress is cancelled when the screen leaves the foreground, so it does
        // not keep running in the background.
        if (bottomBar.getRecordPanel() != null) {
            bottomBar.getRecordPanel().cancelRecord();
        }
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the presenter reports playing, back exits at once; otherwise the user must confirm
        // leaving unfinished practice.
        if (presenter.isPlaying()) {
            finish();
        } else {
            exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出吗？",
                    new PictureBookDialogDismissListener(this), new PictureBookExitDialogListener(this),
                    true, "继续练习", "退出", new PictureBookDialogCancelListener(this));
            exitDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_finish) {
            // While playing, the finish button behaves like back; otherwise it builds and opens
            // the result page and logs the click.
            if (presenter.isPlaying()) {
                onBackPressed();
            } else {
                openResultPage();
                OralDialogUtils.sendStatistics("m_cm7nIMez",
                        "OC_reading_practice_finish_click",
                        OralSession.getInstance().getSessionId(),
                        OralSession.getInstance().getCurrentStone().stone_id);
            }
        }
    }

    @Override
    public void showBook(PictureBookInfo data, boolean isPlaying) {
        pagerAdapter.setBookInfo(data, isPlaying);
        // The page label always starts at "1/" plus the page count, even when the pager then jumps
        // ahead.
        pageText.setText("1/" + (pagerAdapter.getCount()));
        OralSession.getInstance().setCurrentLevel(1);
        // Counts the pages that are done in a row from the start, stopping at the first undone
        // page. For example, [done, done, undone, done] gives 2, so the pager opens on the third
        // page. If every page is done, the index equals the list size, and ViewPager clamps it to
        // the last item.
        int i = 0;
        for (int j = 0; j < data.progressBean.pictureBookProgressList.size(); j++) {
            if (data.progressBean.pictureBookProgressList.get(j).isPageDone) {
                i++;
            } else {
                break;
            }
        }
        viewPager.setCurrentItem(i);
    }

    @Override
    public void setLoading(boolean loading) {
        viewPager.setPagingEnabled(loading);
    }

    @Override
    public void showChoiceLayout(PictureBookShowChoiceLayoutBean data) {
        // The page counter is hidden while the question options are shown; submitCurrentAnswer
        // makes it visible again.
        pageText.setVisibility(View.GONE);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            portraitChoiceView.setOptionListener(new PictureBookChoiceAnswerListener(this, data));
            portraitChoiceView.setOptions(data.optionsBeanList);
        } else {
            landscapeChoiceView.setOptionListener(new PictureBookChoiceLandscapeListener(this, data));
            landscapeChoiceView.setOptions(data.optionsBeanList);
        }
    }

    @Override
    public void reset() {
        // The event is dispatched before the page changes, so listeners handle it while the old
        // page is still current.
        EventCenter.dispatch(new EventCenter.Event(11022));
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onLastPageDone() {
        // Runs its body only while the finish button is GONE. Paging is unlocked and the presenter
        // is told the current page before play starts.
        if (finishView.getVisibility() == View.GONE) {
            EventCenter.dispatch(new EventCenter.Event(11022));
            viewPager.setPagingEnabled(true);
            presenter.setCurrentPage(viewPager.getCurrentItem());
            presenter.play();
            animateFinishButton();
        }
    }

    @Override
    public void onPageFinished() {
        pageText.setVisibility(View.GONE);
        // Posted on pageText so the runnable runs on the UI thread about two seconds after the
        // page ends.
        pageText.postDelayed(new PictureBookShowViewRunnable(this), 2000);
    }

    @Override
    public void onBookFinished() {
        finish();
    }

    @Override
    public void showPage(String tipText, String nextText, boolean useKeyScore, String recordText, int mode, boolean showNext, String recordTag) {
        // hasFollowUp becomes true only when mode is -1. Any other mode, including 0 and 1, clears
        // it, which turns off tap-to-record and changes what handleNavigation does.
        hasFollowUp = true;
        pageText.setVisibility(View.GONE);
        this.recordText = recordText;
        this.recordTag = recordTag;
        this.useKeyScore = useKeyScore;
        bottomBar.setTipContent(tipText);
        bottomBar.setNextText(nextText);
        bottomBar.setNextVisible(showNext);
        bottomBar.setClickLocked(false);
        bottomBar.getRecordPanel().setRecordClickable(true);
        if (mode != -1) {
            hasFollowUp = false;
        }
        bottomBar.getRecordPanel().setTapToRecord(hasFollowUp);
        // Navigation is set up only when showNext is true; otherwise Next stays hidden and the
        // page waits for a recording.
        if (showNext) {
            handleNavigation(mode);
        }
        bottomBar.hideBar();
        // Timing of the user's response starts only outside playing mode; submitCurrentAnswer
        // reads it with takeElapsedTime.
        if (!presenter.isPlaying()) {
            bottomBar.startTiming(recordText);
        }
    }

    @Override
    public void onRecordStarted() {
        // The shade view covers the page and bar clicks are locked while recording. Other audio is
        // stopped so it is not picked up by the microphone.
        shadeView.setVisibility(View.VISIBLE);
        bottomBar.setClickLocked(true);
        AudioPlayManager.getInstance().stopAll();
        EventCenter.post(new EventCenter.Event(11021));
    }

    @Override
    public void onRecordSaved(String soloVoiceResult) {
        shadeView.setVisibility(View.GONE);
        bottomBar.setClickLocked(false);
        boolean error = false;
        // If the JSON cannot be parsed, error stays false and the loading dialog is still shown,
        // waiting for a score.
        try {
            error = new JSONObject(soloVoiceResult).optBoolean("recordHadError");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (!error) {
            loadingDialog.show();
        }
    }

    @Override
    public void onRecordError(String errorJson) {
        // Receives the scoring result JSON. A "success" of false shows its errMsg and stops; a
        // parse failure shows a toast and stops; both leave the bar state as it was.
        loadingDialog.dismiss();
        InteractiveDialogueVoiceBean voiceData = null;
        try {
            JSONObject jsonObject = new JSONObject(errorJson);
            if (!jsonObject.getBoolean("success")) {
                OralDialogUtils.showToast(jsonObject.getString("errMsg"));
                return;
            }
            voiceData = JsonUtils.getGson().fromJson(errorJson, InteractiveDialogueVoiceBean.class);
        } catch (Exception e) {
            OralDialogUtils.showToast("Exception: 打分结果json解析失败");
            e.printStackTrace();
            return;
        }
        if (voiceData == null) {
            OralDialogUtils.showToast("打分结果json == null");
        } else {
            // Once a result is accepted, every bar click and the record button stay locked until
            // the next showPage unlocks them.
            bottomBar.setClickLocked(true); // 评测之后所有点击都无效
            bottomBar.getRecordPanel().setRecordClickable(false);
            int starNumber = calculateStar(voiceData);
            String voiceURI = voiceData.result.voiceURI;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("star", starNumber);
                // Only the first entry of result.lines is read, here and in calculateStar and
                // buildAnswer. The duration sent here is the raw end minus begin, while
                // buildAnswer scales it by 1000.
                jsonObject.put("fluency", voiceData.result.lines.get(0).fluency);
                jsonObject.put("integrity", voiceData.result.lines.get(0).integrity);
                jsonObject.put("keyStandardScore", voiceData.result.lines.get(0).keysStandardScore);
                jsonObject.put("pronunciation", voiceData.result.lines.get(0).pronunciation);
                jsonObject.put("duration", voiceData.result.lines.get(0).end - voiceData.result.lines.get(0).begin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OralDialogUtils.sendStatistics("m_cm7nIMez",
                    "OC_reading_practice_record_click",
                    OralSession.getInstance().getSessionId(),
                    OralSession.getInstance().getCurrentStone().stone_id, recordTag, voiceURI, jsonObject.toString());
            PictureBookPageProgressBean.AnswerBean answerBean = buildAnswer(hasFollowUp, useKeyScore, recordText, starNumber, voiceData);
            if (hasFollowUp) {
                presenter.showAnswer(answerBean, viewPager.getCurrentItem());
            } else {
                presenter.hideAnswer(answerBean, viewPager.getCurrentItem());
            }
            // After storing the answer, the presenter is told to play whether the page has a
            // follow-up or not.
            presenter.play();

            // 播放音频
            if (starNumber >= 2) {
                playSound("right_answer.mp3");
            } else {
                playSound("wrong_answer.mp3");
            }
            topStarView.showScore(starNumber);
            topStarView.animateIn();

            // The star view animates out at 1300 ms, and the result runnable runs at 1800 ms,
            // after the stars have left.
            topStarView.postDelayed(new TopStarAnimateOutRunnable(this), 1300);
            topStarView.postDelayed(new PictureBookRecordResultRunnable(this, starNumber, voiceURI), 1800);
        }
    }

    @Override
    public String getRecordParams() {
        // The recording panel receives the presenter's book id as its recording parameter.
        return presenter.getBookId();
    }

    @Override
    public void onRecordCancelled() {
        shadeView.setVisibility(View.GONE);
        bottomBar.setClickLocked(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the record panel can continue a recording that was
        // waiting for microphone permission.
        if (bottomBar.getRecordPanel() != null) {
            bottomBar.getRecordPanel().onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 根据跳页模式设置Next按钮或直接跳页
    final void handleNavigation(int navValue) {
        if (navValue == 3) {
            if (viewPager.getCurrentItem() == (pagerAdapter.getCount() - 1)) {
                bottomBar.setNextVisible(true);
                bottomBar.setNextClickListener(new PictureBookNextClickListener(this));
            } else {
                // The order matters: the prepare event goes out first, then progress is saved for
                // the current index, and only then does reset move the pager, so the answer is
                // stored against the page it belongs to.
                sendRecordPrepareEvent();
                submitCurrentAnswer();
                reset();
            }
        } else if (navValue == 2) {
            if (viewPager.getCurrentItem() == (pagerAdapter.getCount() - 1)) {
                bottomBar.setNextVisible(true);
                // On the last page, Next gets a different listener from the other pages, because
                // there is no following page to advance to.
                bottomBar.setNextClickListener(new PictureBookNextClickListener2(this));
            } else {
                bottomBar.setNextVisible(true);
                bottomBar.setNextClickListener(new PictureBookNextAndAdvanceListener(this));
            }
        } else if (navValue <= 1) { // hasFollowUp，有跟读默认Next不可见
            if (hasFollowUp) {
                bottomBar.setNextVisible(false);
            } else {
                if (viewPager.getCurrentItem() == (pagerAdapter.getCount() - 1)) {
                    bottomBar.setNextVisible(true);
                    bottomBar.setNextClickListener(new PictureBookNextStepListener(this));
                } else {
                    bottomBar.setNextVisible(true);
                    bottomBar.setNextClickListener(new PictureBookNextAdvanceListener(this));
                }
            }
        }
    }

    final void logNextClick() {
        OralDialogUtils.sendStatistics("m_cm7nIMez",
                "OC_reading_practice_next_click",
                OralSession.getInstance().getSessionId(),
                OralSession.getInstance().getCurrentStone().stone_id,
                "Next");
    }

    private void postStartEvent() {
        EventCenter.post(new EventCenter.Event(11015));
    }

    final void sendRecordPrepareEvent() {
        EventCenter.dispatch(new EventCenter.Event(11016));
    }

    final void sendRecordStopEvent() {
        EventCenter.dispatch(new EventCenter.Event(11017));
    }

    private PictureBookPageProgressBean.AnswerBean buildAnswer(boolean hasFollowUp, boolean useKeyScore, String recordText, int starNumber, InteractiveDialogueVoiceBean voiceData) {
        InteractiveDialogueVoiceBean.ResultBean.LinesBean data = voiceData.result.lines.get(0);
        // The line timestamps are scaled by 1000 into a long. For example, begin 0.5 and end 2.75
        // give a duration of 2250.
        long duration = (long) ((data.end - data.begin) * 1000f);
        return new PictureBookPageProgressBean.AnswerBean(hasFollowUp, recordText, duration, voiceData.result.voiceURI, voiceData.result.score,
                starNumber, data.integrity, data.pronunciation, data.keysStandardScore, useKeyScore);
    }

    private int calculateStar(InteractiveDialogueVoiceBean voiceData) {
        InteractiveDialogueVoiceBean.ResultBean.LinesBean data = voiceData.result.lines.get(0);
        // The key-word score counts only when the page asked for it; otherwise -1 is passed to
        // OralSession.calculateStar.
        float score = useKeyScore ? data.keysStandardScore : -1;
        return OralSession.getInstance().calculateStar(score, data.integrity, data.pronunciation);
    }

    final void submitCurrentAnswer() {
        // Progress and the elapsed response time are recorded only outside playing mode, but the
        // bar and page counter are restored in both cases.
        if (!presenter.isPlaying()) {
            long durationFromUser = bottomBar.takeElapsedTime();
            presenter.updateProgress(viewPager.getCurrentItem(), durationFromUser);
        }
        bottomBar.showBar();
        pageText.setVisibility(View.VISIBLE);
    }

    private void animateFinishButton() {
        // The finish button slides up from 102 dp below its place to its layout position over 500
        // ms.
        int distance = StringUtils.dip2px(PictureBookActivity.this, 102f);
        ObjectAnimator animation = ObjectAnimator.ofFloat(finishView, "translationY", distance, 0f);
        animation.setDuration(500);
        animation.addListener(new FinishButtonShowListener(PictureBookActivity.this));
        animation.start();
    }

    private void playSound(String assetFileName) {
        String url = "file:///android_asset/" + assetFileName;
        AudioPlayManager.getInstance().switchTo(url);
    }

    private void openResultPage() {
        String studentId = OralSession.getInstance().getStudentId();
        String questionFlowId = OralSession.getInstance().getSessionId();
        String stoneId = OralSession.getInstance().getCurrentStone().stone_id;
        ProcessResultBean processResultBean = new ProcessResultBean();
        processResultBean.homework_id = questionFlowId;
        processResultBean.objective_config_type = OralSession.getInstance().getObjectiveConfigType();
        processResultBean.learning_type = OralSession.getInstance().getLearningType();
        // The timer is stopped before its total is read, so consume_time covers the time up to
        // this click.
        ServiceTimer.stop(2);
        processResultBean.consume_time = ServiceTimer.getTotalDuration(2);
        processResultBean.stone_id = stoneId;
        processResultBean.stone_type = OralSession.getInstance().getCurrentStone().stone_type;
        processResultBean.voice_engine_type = "Vox17";
        processResultBean.sentence_type = 0;
        processResultBean.student_homework_answers = new ArrayList<>();
        // Builds one answer entry per page that has at least one answer; pages with a null or
        // empty list are skipped, and only each page's first answer is used.
        List<PictureBookPageProgressBean> progressList = presenter.getProgress().pictureBookProgressList;
        ProcessResultBean.StudentHomeworkAnswersBean studentHomeworkAnswersBean;
        PictureBookPageProgressBean pictureBookPageProgressBean;
        ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean oralScoreDetailsBean;
        List<ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean> oralScoreDetailsBeans;
        List<PictureBookPageProgressBean.AnswerBean> answerBeanList;
        PictureBookPageProgressBean.AnswerBean answerBean;
        for (int i = 0; i < progressList.size(); i++) {
            pictureBookPageProgressBean = progressList.get(i);
            if (pictureBookPageProgressBean.answerBeanList == null || pictureBookPageProgressBean.answerBeanList.size() == 0) {
                continue;
            }
            studentHomeworkAnswersBean = new ProcessResultBean.StudentHomeworkAnswersBean();
            studentHomeworkAnswersBean.oral_score_details = new ArrayList<>();
            oralScoreDetailsBeans = new ArrayList<>();
            oralScoreDetailsBean = new ProcessResultBean.StudentHomeworkAnswersBean.OralScoreDetailsBean();
            answerBeanList = pictureBookPageProgressBean.answerBeanList;
            answerBean = answerBeanList.get(0);

            studentHomeworkAnswersBean.dialog_id = answerBean.dialogId;
            studentHomeworkAnswersBean.duration_milliseconds = answerBean.recordDurationMilliseconds;

            oralScoreDetailsBean.audio = answerBean.myAudioUrl;
            oralScoreDetailsBean.mac_score = (int) answerBean.macScore;
            oralScoreDetailsBean.star = answerBean.starNumber;
            oralScoreDetailsBean.integrity = (int) answerBean.integrity;
            oralScoreDetailsBean.pronunciation = (int) answerBean.pronunciation;
            // The float key score is turned into a double through its string form.
            oralScoreDetailsBean.key_standard_score = Double.parseDouble("" + answerBean.keyStandardScore);
            oralScoreDetailsBean.is_has_key_words = answerBean.isHasKeyWords;

            oralScoreDetailsBeans.add(oralScoreDetailsBean);

            // oral_score_details holds lists, so the single score detail is wrapped in its own
            // one-element list.
            studentHomeworkAnswersBean.oral_score_details.add(oralScoreDetailsBeans);

            processResultBean.student_homework_answers.add(studentHomeworkAnswersBean);
        }
        String studentAnswerJson = JsonUtils.getGson().toJson(processResultBean);
        // The cache key joins the student id, session id and stone id, and is passed to the result
        // activity with the answer JSON and the orientation.
        String question_cache_key = studentId + "_" + questionFlowId + " " + stoneId;
        Intent intent = new Intent(PictureBookActivity.this, OralResultActivity.class);
        intent.putExtra("student_answer", studentAnswerJson);
        intent.putExtra("key_screen_mode", orientation);
        intent.putExtra("question_cache_key", question_cache_key);
        startActivity(intent);
    }
}
