/*
 * Shows a learning-goals screen: a list built from the topic, key sentences and key words, an
 * optional swipeable guide overlay, and a button that leads on to the exercise. The activity is
 * its own view for ConversationGuidePresenter. initContent wires the views, then asks the
 * presenter to parse the intent and load data. Results come back through showLearningGoals and
 * setAdapter. The learningGoals flags then decide whether back asks for confirmation, whether the
 * timer runs, and whether the exercise button opens LoadingActivity or
 * InteractiveVideoFirstActivity.
 */
package com.sybelio.library.oralcommunication.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.adapter.GuideAdapter;
import com.sybelio.library.oralcommunication.adapter.InteractiveFirstAdapter;
import com.sybelio.library.oralcommunication.bean.InteractiveFirstAdapterBean.KeyWordsBean;
import com.sybelio.library.oralcommunication.bean.LearningGoalsBean;
import com.sybelio.library.oralcommunication.contract.GuideContract;
import com.sybelio.library.oralcommunication.customview.ViewPagerIndicator;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.player.ClickThrottle;
import com.sybelio.library.oralcommunication.presenter.ConversationGuidePresenter;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.util.ServiceTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningGoalsCommonActivity extends OralMVPActivity implements View.OnClickListener, GuideContract.View2 {
    /**
     * Button that leads on to the exercise; its clicks arrive in onClick under the look_video id,
     * and it is the view the slide animation is attached to.
     */
    LottieAnimationView exerciseAnimView;
    Dialog exitDialog;
    private ViewPager guideViewPager;
    private ViewPagerIndicator guideIndicator;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private InteractiveFirstAdapter adapter;
    /**
     * Built in initAnimation and null until then, which startLookVideoAnimation checks for.
     */
    private TranslateAnimation slideAnimation;
    private View guideLayout;
    private ImageView guideClose;
    /**
     * Assigned only in showLearningGoals, which ignores a null argument; initContent, onClick and
     * onBackPressed read its flags, so it must be set before they run.
     */
    private LearningGoalsBean learningGoals;
    /**
     * Kept across calls the same way as learningGoals, and forwarded as the INTERACTIVE_DATA extra
     * when the video screen is opened.
     */
    private String interactiveData;

    @android.support.annotation.NonNull
    @Override
    protected OralCommunicationView createView() {
        // Goes through the protected guide-specific factory, which a subclass may override; here
        // the activity itself is the view.
        return createGuideView();
    }

    @android.support.annotation.NonNull
    @Override
    protected MvpPresenter createPresenter() {
        // Also built through a protected factory; ConversationGuidePresenter is given this
        // activity as its view.
        return createGuidePresenter();
    }

    @android.support.annotation.NonNull
    protected GuideContract.Presenter createGuidePresenter() {
        return new ConversationGuidePresenter(this);
    }

    @android.support.annotation.NonNull
    protected GuideContract.View2 createGuideView() {
        return this;
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_activity_interactive_first;
    }

    @Override
    protected void initContent() {
        recyclerView = (RecyclerView) findView2(R.id.interactive_recycler_view);
        backButton = (ImageView) findView2(R.id.back);
        exerciseAnimView = (LottieAnimationView) findView2(R.id.look_video);
        guideLayout = findView2(R.id.guide_layout);
        guideViewPager = (ViewPager) findView2(R.id.guide_view_pager);
        guideIndicator = (ViewPagerIndicator) findView2(R.id.guide_indicator);
        guideClose = (ImageView) findView2(R.id.guide_close);
        guideClose.setOnClickListener(this);
        // The adapter and layout manager are attached before the presenter calls below, because
        // showLearningGoals ends in adapter.setItems.
        adapter = new InteractiveFirstAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        bindClickListeners();
        ((GuideContract.Presenter) presenter).parseIntent(getIntent());
        initAnimation();
        // learningGoals is read from here on, so parsing the intent above must have set it. When
        // the exercise goes through loading, the button gets the communicative_exercise Lottie
        // animation, with its images read from the matching assets folder.
        if (learningGoals.INTENT_KEY_NEED_GO_LOADING) {
            exerciseAnimView.setAnimation("communicative_exercise.json");
            exerciseAnimView.setImageAssetsFolder("communicative_exercise/");
        }

        // The timer is started with 1 only for an unfinished goal; onClick stops it with the same
        // argument under the same condition.
        if (!learningGoals.INTENT_KEY_HAD_FINISHED) {
            ServiceTimer.start(1);
        }
        ((GuideContract.Presenter) presenter).loadData();
        // After one second a LearningGoalsRunnable holding this activity runs from this thread's
        // message queue.
        new Handler().postDelayed(new LearningGoalsRunnable(this), 1000);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        exerciseAnimView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts event 11010 with the current stone's id on every resume, not only the first.
        EventCenter.post(new EventCenter.Event(11010,
                OralSession.getInstance().getCurrentStone().stone_id));
    }

    public void initAnimation() {
        // Moves the view from 1.5 times its own height below its place up to its place over 500
        // ms; fill-after keeps it at the end position.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(500);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new LearningGoalsAnimationListener(this));
    }

    /**
     * Package-private and final. If initAnimation has not run, the view is only made visible,
     * without the slide.
     */
    final void startLookVideoAnimation() {
        if (slideAnimation != null) {
            exerciseAnimView.setAnimation(slideAnimation);
        }
        exerciseAnimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // An unfinished goal goes through onBackPressed, which closes an open guide first or
            // asks for confirmation. A finished goal finishes at once, even while the guide is
            // showing.
            if (!learningGoals.INTENT_KEY_HAD_FINISHED) {
                onBackPressed();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.look_video) {
            // The statistics event and the timer stop come before the double-click check, so a
            // repeated tap is still counted and stops the timer again.
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_target_video_click", OralSession.getInstance()
                    .getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, OralSession.getInstance()
                    .getCurrentStone().stone_type);
            if (!learningGoals.INTENT_KEY_HAD_FINISHED) {
                ServiceTimer.stop(1);
            }
            // Each branch starts the next screen and then finishes this one, so it does not stay
            // on the back stack.
            if (!ClickThrottle.isDoubleClick()) {
                if (learningGoals.INTENT_KEY_NEED_GO_LOADING) {
                    // Posts event 11001 with the stone id before switching to the loading screen.
                    EventCenter.post(new EventCenter.Event(11001,
                            OralSession.getInstance().getCurrentStone().stone_id));
                    startActivity(new Intent(this, LoadingActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(this, InteractiveVideoFirstActivity.class);
                    // The video screen receives the stored interactive data and the finished flag
                    // as extras.
                    intent.putExtra("INTERACTIVE_DATA", interactiveData);
                    intent.putExtra("INTERACTIVE_IS_FINISHED",
                            learningGoals.INTENT_KEY_HAD_FINISHED);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (v.getId() == R.id.guide_close) {
            closeGuide();
        }
    }

    private void closeGuide() {
        // Removes the guide pages' views before hiding the overlay.
        guideViewPager.removeAllViews();
        guideLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open guide; only when the guide is hidden does it prompt or finish.
        // For an unfinished goal the confirm dialog offers continue and exit buttons, handled by
        // helper callbacks given this activity, and it is kept in exitDialog.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            closeGuide();
        } else if (!learningGoals.INTENT_KEY_HAD_FINISHED) {
            exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出么？",
                    new LearningGoalsDismissCallback(this), new LearningGoalsExitCallback(this), true, "继续练习", "退出",
                    new LearningGoalsCancelListener(this));
            exitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Builds the row list for InteractiveFirstAdapter. Each row is a one-entry map: its key
     * (ITEM_HEAD, ITEM_SENTENCE or ITEM_WORD) names the row kind, and its value holds one or two
     * beans.
     */
    @Override
    public void showLearningGoals(LearningGoalsBean learningGoals, String interactiveData) {
        // A null argument keeps the value from an earlier call. The parameter is then pointed at
        // the field, so the rest of the method reads the kept value.
        if (interactiveData != null) {
            this.interactiveData = interactiveData;
        }
        if (learningGoals != null) {
            this.learningGoals = learningGoals;
        }
        learningGoals = this.learningGoals;
        List<LearningGoalsBean.KeySentencesBean> key_sentences = learningGoals.key_sentences;
        List<LearningGoalsBean.KeyWordsBean> key_words = learningGoals.key_words;
        List<Map<String, List<KeyWordsBean>>> items = new ArrayList<>();
        Map<String, List<KeyWordsBean>> topicItem = new HashMap<>();
        List<KeyWordsBean> topicList = new ArrayList<>();
        KeyWordsBean topic = new KeyWordsBean();
        topic.topic_name = learningGoals.topic_name;
        topic.topic_desc = learningGoals.topic_desc;
        topic.topic_trans = learningGoals.topic_trans;
        topic.thumb_url = learningGoals.thumb_url;
        // Each tag is true when its list is null or empty. For example, three sentences and no
        // words give sentences_tag false and words_tag true.
        if (key_sentences == null || key_sentences.size() == 0) {
            topic.sentences_tag = true;
        } else {
            topic.sentences_tag = false;
        }
        if (key_words == null || key_words.size() == 0) {
            topic.words_tag = true;
        } else {
            topic.words_tag = false;
        }
        topicList.add(topic);
        topicItem.put("ITEM_HEAD", topicList);
        items.add(topicItem);

        // One row per key sentence, in list order, after the head row.
        if (key_sentences != null) {
            for (LearningGoalsBean.KeySentencesBean itemSentences : key_sentences) {
                Map<String, List<KeyWordsBean>> keySentencesItem = new HashMap<>();
                List<KeyWordsBean> sentencesList = new ArrayList<>();
                KeyWordsBean keyWordsBean = new KeyWordsBean();
                keyWordsBean.text = itemSentences.text;
                keyWordsBean.audio_url = itemSentences.audio_url;
                keyWordsBean.trans = itemSentences.trans;
                sentencesList.add(keyWordsBean);
                keySentencesItem.put("ITEM_SENTENCE", sentencesList);
                items.add(keySentencesItem);
            }
        }

        if (key_words != null) {
            // key words are grouped two per row
            for (int i = 0; i < key_words.size(); i++) {
                Map<String, List<KeyWordsBean>> keySentencesItem = new HashMap<>();
                List<KeyWordsBean> wordsList = new ArrayList<>();
                KeyWordsBean keyWordsBean = new KeyWordsBean();
                keyWordsBean.text = key_words.get(i).text;
                keyWordsBean.audio_url = key_words.get(i).audio_url;
                keyWordsBean.trans = key_words.get(i).trans;
                wordsList.add(keyWordsBean);
                // The index advances here and again in the loop header, so each pass takes two
                // words. With five words the rows hold indexes 0 and 1, then 2 and 3, then 4
                // alone.
                i++;
                if (i < key_words.size()) {
                    KeyWordsBean keyWordsBean1 = new KeyWordsBean();
                    keyWordsBean1.text = key_words.get(i).text;
                    keyWordsBean1.audio_url = key_words.get(i).audio_url;
                    keyWordsBean1.trans = key_words.get(i).trans;
                    wordsList.add(keyWordsBean1);
                }
                keySentencesItem.put("ITEM_WORD", wordsList);
                items.add(keySentencesItem);
            }
        }
        // Replaces the adapter's items with the whole list; the head row always comes first, even
        // when both lists are empty.
        adapter.setItems(items);
    }

    @Override
    public void setAdapter(GuideAdapter adapter) {
        try {
            // Shows the guide overlay, then binds the pager and its indicator with normal and
            // focus icons. The overlay is made visible before the binding steps, so it stays
            // visible if one of them throws; the exception is only printed.
            guideLayout.setVisibility(View.VISIBLE);
            guideViewPager.setAdapter(adapter);
            guideIndicator.setNormalIcon(R.drawable.indicator_guide_normal_img);
            guideIndicator.setFocusIcon(R.drawable.indicator_guide_focus_img);
            guideIndicator.setViewPager(guideViewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
