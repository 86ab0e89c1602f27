/*
 * Shows one picture-book page: a base picture, a percent-positioned layer of dialogue bubbles and
 * hot spots, an example-sentence panel, and a list of recorded answers. The fragment is the MVP
 * view for a record presenter made by createPresenter. On the first resume that presenter restores
 * its state from the fragment arguments, then drives the page through the add, show and hide
 * methods. Visibility arrives through setUserVisibleHint, and together with onResume it decides
 * when events are registered and the picture is loaded. When the visible page pauses without
 * recording enabled, onPause removes bubbles and hot spots and rewinds the presenter.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.bean.PictureBookRecordResultBean;
import com.sybelio.library.oralcommunication.contract.PictureBookRecordContract;
import com.sybelio.library.oralcommunication.customview.AudioImgView;
import com.sybelio.library.oralcommunication.customview.DialogueBubbleView;
import com.sybelio.library.oralcommunication.customview.ExampleSentenceView;
import com.sybelio.library.oralcommunication.customview.MyAnswerItem;
import com.sybelio.library.oralcommunication.customview.MyAnswerView;
import com.sybelio.library.oralcommunication.customview.SortedHotSpot;
import com.sybelio.library.oralcommunication.customview.UnsortedHotSpot;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.presenter.PictureBookSectionPresenter;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 绘本页面
 */
public class PictureBookPageFragment extends OralMVPFragment implements PictureBookRecordContract.View2, View.OnClickListener, DialogueBubbleView.BubbleClickListener {

    /**
     * Only the orientation key is read directly, in onCreate. The whole arguments bundle, whatever
     * it holds, is passed to the presenter's restoreState on the first resume.
     */
    public static final String BUNDLE_KEY_DATA = "bundle_key_data";
    public static final String BUNDLE_KEY_ORIENTATION = "bundle_key_orientation";
    public static final String BUNDLE_KEY_IS_LAST_PAGE = "bundle_key_is_last_page";
    public static final String BUNDLE_KEY_PROGRESS_DATA = "bundle_key_progress_data";

    /**
     * Sized by adjustLayerSize to the picture's aspect ratio. Bubbles and hot spots are added here
     * with percent margins, so their x and y are fractions of this layer's size.
     */
    PercentFrameLayout pictureLayer;
    /**
     * Shares pictureLayer's LayoutParams. Before Lollipop, the bubble chosen in onBubbleClick is
     * moved into this layer and the others back into pictureLayer.
     */
    private PercentFrameLayout coverLayer;
    /**
     * Clicks on it reload the picture. loadPicture makes it unclickable at the start of every
     * load.
     */
    ImageView basePicture;
    ImageView nextPageView;
    private ImageView triangleUp;
    private ExampleSentenceView exampleSentence;
    private ImageView exampleIcon;
    private View exampleLayout;
    AudioImgView questionAudio;
    private MyAnswerView myAnswer;
    private LinearLayout answerContainer;
    Runnable pendingRunnable;

    /**
     * Holds every bubble added by addBubble, in order. onBubbleClick, resetBubbles and
     * setBubblesClickable walk this list, and onPause on the visible page clears it along with the
     * views.
     */
    private List<DialogueBubbleView> bubbles = new ArrayList<>();

    private List<SortedHotSpot> sortedHotSpots = new ArrayList<>();
    private List<UnsortedHotSpot> unsortedHotSpots = new ArrayList<>();

    /**
     * Height divided by width of the picture area. It is 0.5625 (9:16) in landscape and 1.7777778
     * (16:9) in portrait, set in onCreate.
     */
    private float aspectRatio;
    // 0: landscape, 1: portrait
    private int orientation = 1;

    // Variables
    private boolean loaded = false;
    /**
     * Placeholder and error drawables for loadPicture, chosen in onCreate to match the
     * orientation.
     */
    private int loadingResId, refreshResId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments must be set. Any value other than "landscape", including a missing key,
        // means portrait.
        Bundle arguments = getArguments();
        String orientationString = arguments.getString(BUNDLE_KEY_ORIENTATION);
        if ("landscape".equals(orientationString)) {
            orientation = 0;
            aspectRatio = 0.5625f;
            loadingResId = R.drawable.loading_landscape;
            refreshResId = R.drawable.click_refresh_landscape;
        } else {
            orientation = 1;
            aspectRatio = 1.7777778f;
            loadingResId = R.drawable.loading_portrait;
            refreshResId = R.drawable.click_refresh_portrait;
        }

        // Orientation-dependent fields are filled before the base onCreate runs, so any base step
        // that reads them, such as getContentLayoutId, finds them ready.
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentLayoutId() {
        // Layout follows the orientation chosen in onCreate.
        return orientation == 1
                ? R.layout.layout_fragment_picturebook_portrait : R.layout.layout_fragment_picturebook_landscape;
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    protected boolean isHelperEnabled() {
        return false;
    }

    /**
     * Binds the views and wires clicks to onClick. It then sizes the two layers, which needs the
     * aspectRatio set in onCreate.
     */
    @Override
    protected void initContent() {
        basePicture = (ImageView) findView(R.id.iv_base_picture);
        pictureLayer = (PercentFrameLayout) findView(R.id.pf_layer);
        coverLayer = (PercentFrameLayout) findView(R.id.pf_layer_cover);
        nextPageView = (ImageView) findView(R.id.iv_next_page);
        exampleIcon = (ImageView) findView(R.id.iv_example);
        triangleUp = (ImageView) findView(R.id.iv_triangle_up);
        exampleSentence = (ExampleSentenceView) findView(R.id.example_sentence);
        exampleLayout = findView(R.id.example_layout);
        questionAudio = (AudioImgView) findView(R.id.iv_play_question_audio);
        myAnswer = (MyAnswerView) findView(R.id.my_answer);
        answerContainer = (LinearLayout) findView(R.id.my_answer_container);

        myAnswer.setOnClickListener(this);
        exampleIcon.setOnClickListener(this);

        pictureLayer.setOnClickListener(this);

        nextPageView.setOnClickListener(this);
        basePicture.setOnClickListener(this);
        // The picture starts unclickable, so the reload branch in onClick cannot fire until
        // something makes it clickable again.
        basePicture.setClickable(false);

        adjustLayerSize();

        pendingRunnable = new PictureBookPageCallbackRunnable(this);
    }

    @Override
    protected OralCommunicationView createView() {
        return createRecordView();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createRecordPresenter();
    }

    /**
     * Hooks a subclass can override to supply another view or presenter; createView and
     * createPresenter only delegate to them.
     */
    protected PictureBookRecordContract.View2 createRecordView() {
        return this;
    }

    protected PictureBookRecordContract.Presenter createRecordPresenter() {
        return new PictureBookSectionPresenter(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次进入页面时
        if (!loaded) {
            ((PictureBookRecordContract.Presenter) presenter).restoreState(getArguments());
            // On the first resume, the presenter is restored from the arguments before
            // resumePlaybackState queries it. loaded stops this from running again.
            resumePlaybackState();
            loaded = true;
        } else {
            // Later resumes act only on the visible page. It registers events again, and if the
            // presenter reports it was rewound, the flag is cleared and the page restarts through
            // resumePlaybackState.
            if (getUserVisibleHint()) {
                ((PictureBookRecordContract.Presenter) presenter).registerEvents();
                if (((PictureBookRecordContract.Presenter) presenter).isRewound()) {
                    ((PictureBookRecordContract.Presenter) presenter).setRewound(false);
                    resumePlaybackState();
                }
            }
        }
    }

    /**
     * Reloads the picture once finished before or the page is done, even when hidden, but only a
     * visible page dispatches the event. Otherwise a hidden page does nothing.
     */
    private void resumePlaybackState() {
        if (((PictureBookRecordContract.Presenter) presenter).isFinishedBefore()
                || ((PictureBookRecordContract.Presenter) presenter).isPageDone()) {
            if (getUserVisibleHint()) {
                // The event's flag says whether the page was already finished: true here, false in
                // the branch below for a fresh page.
                EventCenter.dispatch(new EventCenter.Event(11013,
                        true));
            }
            loadPicture(((PictureBookRecordContract.Presenter) presenter).getImageUrl());
        } else {
            if (getUserVisibleHint()) {
                ((PictureBookRecordContract.Presenter) presenter).registerEvents();
                EventCenter.dispatch(new EventCenter.Event(11013,
                        false));
                loadPicture(((PictureBookRecordContract.Presenter) presenter).getImageUrl());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive while the page is not resumed are ignored, because onResume handles
        // the first restore and load.
        if (!isResumed()) {
            return;
        }

        // When the page becomes visible, an unfinished page restarts through resumePlaybackState
        // and a finished last page only reloads its picture. Other finished pages do nothing. When
        // the page is hidden, it stops receiving events.
        if (isVisibleToUser) {
            if (!((PictureBookRecordContract.Presenter) presenter).isFinishedBefore()
                    && !((PictureBookRecordContract.Presenter) presenter).isPageDone()) {
                resumePlaybackState();
            } else if (((PictureBookRecordContract.Presenter) presenter).isLastPage()
                    && ((PictureBookRecordContract.Presenter) presenter).isFinishedBefore()) {
                loadPicture(((PictureBookRecordContract.Presenter) presenter).getImageUrl());
            }
        } else {
            ((PictureBookRecordContract.Presenter) presenter).unregisterEvents();
        }
    }

    @Override
    public void onPause() {
        // Audio stops on every pause, whether the page is visible or not.
        AudioPlayManager.getInstance().stopAll();
        // Only the visible page without recording enabled is torn down. Each bubble is removed
        // from both layers because before Lollipop it may sit in either. Hot spots are removed
        // next, then the presenter rewinds; onResume checks isRewound to decide whether to restart
        // the page.
        if (getUserVisibleHint() && !((PictureBookRecordContract.Presenter) presenter).isRecordEnabled()) {
            for (DialogueBubbleView view : bubbles) {
                pictureLayer.removeView(view);
                coverLayer.removeView(view);
            }
            bubbles.clear();

            for (SortedHotSpot view : sortedHotSpots) {
                pictureLayer.removeView(view);
            }
            sortedHotSpots.clear();

            for (UnsortedHotSpot view : unsortedHotSpots) {
                pictureLayer.removeView(view);
            }
            unsortedHotSpots.clear();

            ((PictureBookRecordContract.Presenter) presenter).rewind();
        }
        ((PictureBookRecordContract.Presenter) presenter).unregisterEvents();
        // Events are unregistered on every pause, before the base class pauses.
        super.onPause();
    }

    private void adjustLayerSize() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (orientation == 0) {
            // In landscape, if the device reports portrait metrics, the sizes are swapped without
            // a temporary. For width 1080 and height 1920: height becomes 3000, width
            // 3000-1080=1920, then height 3000-1920=1080.
            if (screenHeight > screenWidth) {
                screenHeight += screenWidth;
                screenWidth = screenHeight - screenWidth;
                screenHeight = screenHeight - screenWidth;
            }
        }

        float ratio = 1.0f * screenHeight / screenWidth;
        ViewGroup.LayoutParams params = pictureLayer.getLayoutParams();
        // Fits the picture box to the screen: use full width when the screen is relatively taller
        // than the picture, otherwise full height. Portrait 1080x2160 (ratio 2.0 ≥ 1.778) gives
        // 1080x1920. Landscape 2160x1080 (ratio 0.5 < 0.5625) gives height 1080 and width
        // 1080/0.5625=1920.
        if (ratio >= aspectRatio) {
            params.width = screenWidth;
            params.height = (int) (aspectRatio * screenWidth);
        } else {
            params.height = screenHeight;
            params.width = (int) (screenHeight / aspectRatio);
        }
        pictureLayer.setLayoutParams(params);
        // Both layers get the same params object, so they always share one size.
        coverLayer.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // 展示例句开关切换
        if (i == R.id.iv_example) {
            // The statistics value is chosen from the visibility before the toggle, so it
            // describes the switch being made. The value is sent before toggleExample runs.
            String switchVal;
            if (exampleSentence.getVisibility() == View.GONE) {
                switchVal = "收起";
            } else {
                switchVal = "展示";
            }
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_example_click",
                    OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id,
                    exampleSentence.getSentence(), switchVal);

            toggleExample();
        } else if (i == R.id.iv_more_than_one_arrow) {
            toggleAnswerList();
        } else if (i == R.id.pf_layer) {
            // Tapping the picture layer closes any open bubble dialogue.
            resetBubbles();
        } else if (i == R.id.iv_next_page) {
            // The button is hidden before event 11018 is posted, so a second tap cannot post it
            // again.
            nextPageView.setVisibility(View.GONE);
            EventCenter.post(new EventCenter.Event(11018));
        } else if (i == R.id.iv_base_picture) {
            // Reached only while the picture is clickable. It restarts the same load as
            // loadPicture.
            loadPicture(((PictureBookRecordContract.Presenter) presenter).getImageUrl());
        }
    }

    private void toggleExample() {
        if (exampleSentence.getVisibility() == View.GONE) {
            showExample();
        } else {
            hideExample();
        }
    }

    private void showExample() {
        exampleSentence.setVisibility(View.VISIBLE);
        triangleUp.setVisibility(View.VISIBLE);
        exampleIcon.setImageResource(R.drawable.blue_arrow_up);

        // Opening the example also closes the answer list. myAnswer is toggled only if it is not
        // yet expanded, and, as in toggleAnswerList, the expanded state hides answerContainer.
        if (!myAnswer.isExpanded()) {
            myAnswer.toggleExpanded();
            if (myAnswer.isExpanded()) {
                answerContainer.setVisibility(View.GONE);
            } else {
                answerContainer.setVisibility(View.VISIBLE);
            }
        }
        // Any open bubble dialogue is closed as well.
        resetBubbles();
    }

    private void hideExample() {
        exampleSentence.setVisibility(View.GONE);
        triangleUp.setVisibility(View.INVISIBLE);
        exampleIcon.setImageResource(R.drawable.example_normal);
    }

    private void toggleAnswerList() {
        myAnswer.toggleExpanded();
        if (myAnswer.isExpanded()) {
            answerContainer.setVisibility(View.GONE);
        } else {
            // Showing the answer list hides the example, the reverse of showExample closing the
            // list.
            answerContainer.setVisibility(View.VISIBLE);
            hideExample();
        }
    }

    /**
     * Plain Glide load with no placeholder, no error drawable and no change to clickability,
     * unlike loadPicture.
     */
    @Override
    public void showPicture(String content) {
        com.bumptech.glide.Glide.with(getActivity())
                .load(content)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(basePicture));
    }

    public void loadPicture(String url) {
        // Every load starts with the picture unclickable. Glide shows loadingResId while loading
        // and refreshResId on failure, and PictureBookPageImageTarget receives the result.
        basePicture.setClickable(false);
        com.bumptech.glide.Glide.with(getActivity())
                .load(url)
                .placeholder(loadingResId)
                .error(refreshResId)
                .into(new PictureBookPageImageTarget(this, basePicture));
    }

    @Override
    public void addBubble(float x, float y, int index, String comment, String questionTranslation, String questionAudio, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean.KeyWordsBean> keyWords, int textSize, final float ratio, boolean clickable) {
        DialogueBubbleView bubble = new DialogueBubbleView(getContext());
        bubble.setBubbleNumber("" + index);
        bubble.setTextSizeFor(textSize);
        bubble.setTranslation(questionTranslation);
        // The content width is ratio times the layer width, so ratio 0.4 on a 1000 px layer gives
        // 400 px. The layer must already be laid out, or getWidth() returns 0.
        bubble.setContent(comment, keyWords, (int) (pictureLayer.getWidth() * ratio));
        bubble.setAudioPath(questionAudio);
        bubble.setBubbleClickListener(this);

        // Clickable bubbles appear in full and wait for taps. The others show only text, report
        // completion to the presenter's finish callback, and get a follow-up task posted 200 ms
        // later.
        if (clickable) {
            bubble.setBubbleClickable(true);
            bubble.showBubble();
        } else {
            bubble.setCompletionListener(((PictureBookRecordContract.Presenter) presenter).getFinishCallback());
            bubble.postDelayed(new DialogueBubbleFinishRunnable(this, bubble), 200);
            bubble.showJustText();
        }

        PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // x and y are fractions used as percent margins. For example, x 0.25 on a 1000 px layer
        // puts the bubble's left edge 250 px in.
        params.getPercentLayoutInfo().leftMarginPercent = x;
        params.getPercentLayoutInfo().topMarginPercent = y;
        bubble.setLayoutParams(params);
        pictureLayer.addView(bubble);
        // This is the space from the bubble's left edge to the layer's right edge; x 0.25 on 1000
        // px gives 750 px. It is passed to the show task, which runs from the bubble's message
        // queue.
        int rightMargin = (int) (pictureLayer.getWidth() * (1 - x));
        bubble.post(new DialogueBubbleShowRunnable(this, bubble, rightMargin));

        bubbles.add(bubble);
    }

    @Override
    public void addSortedHotSpot(float x, float y, final float ratio) {
        SortedHotSpot spot = new SortedHotSpot(getContext());
        PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.getPercentLayoutInfo().leftMarginPercent = x;
        params.getPercentLayoutInfo().topMarginPercent = y;
        spot.setLayoutParams(params);
        // 设置热点的大小
        spot.setSize((int) (pictureLayer.getWidth() * ratio));
        // Tapping the spot reports to the same presenter finish callback that text-only bubbles
        // use.
        spot.setOnHotSpotClickListener(((PictureBookRecordContract.Presenter) presenter).getFinishCallback());
        pictureLayer.addView(spot);

        sortedHotSpots.add(spot);
    }

    @Override
    public void addUnsortedHotSpot(float x, float y, String scoreText, String commentText) {
        UnsortedHotSpot spot = new UnsortedHotSpot(getContext());
        PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.getPercentLayoutInfo().leftMarginPercent = x;
        params.getPercentLayoutInfo().topMarginPercent = y;
        spot.setLayoutParams(params);
        // Unlike sorted spots, this spot gets no click callback. It only carries the score text
        // and the popup comment.
        spot.centerView();
        spot.setSecondaryText(scoreText);
        spot.setPopupText(commentText);
        pictureLayer.addView(spot);

        unsortedHotSpots.add(spot);
    }

    /**
     * Applies only to bubbles already added. Bubbles added later keep the flag that addBubble gave
     * them.
     */
    @Override
    public void setBubblesClickable(boolean enabled) {
        for (DialogueBubbleView bubble : bubbles) {
            bubble.setBubbleClickable(enabled);
        }
    }

    @Override
    public void showLeadAudio(String url, final String eventTag) {
        questionAudio.setAudioUrl(url);
        questionAudio.setVisibility(View.VISIBLE);
        // The touch listener carries eventTag. PictureBookPageStartRunnable runs 200 ms later from
        // the view's message queue.
        questionAudio.setOnTouchListener(new PictureBookLeadAudioTouchListener(this, eventTag));
        questionAudio.postDelayed(new PictureBookPageStartRunnable(this), 200);
    }

    @Override
    public void hideLeadAudio() {
        questionAudio.setVisibility(View.GONE);
    }

    @Override
    public void showQuestion(String example, String translation, String audio, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.KeyWordsBeanX> keyWords) {
        exampleLayout.setVisibility(View.VISIBLE);
        // The panel becomes visible with the sentence collapsed until the user or
        // showAndPlayExample opens it.
        hideExample();
        exampleSentence.setSentence(example, keyWords);
        exampleSentence.setTranslation(translation);
        exampleSentence.setAudioPath(audio);
    }

    @Override
    public void hideExampleLayout() {
        hideExample();
        exampleLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAndPlayExample() {
        // Opens the sentence and starts its audio. closeExample is the counterpart: it pauses the
        // audio and also closes bubbles.
        showExample();
        exampleSentence.playAudio();
    }

    @Override
    public void closeExample() {
        hideExample();
        exampleSentence.pauseAudio();
        resetBubbles();
    }

    @Override
    public void expandExample() {
        showExample();
    }

    @Override
    public void showSingleAnswer(int index, String text) {
        myAnswer.showSingle(index, text);
    }

    @Override
    public void showRecordResults(LinkedHashMap<String, PictureBookRecordResultBean> recordResult) {
        // Rebuilds the list from scratch and leaves it hidden until toggled.
        myAnswer.showMore();
        answerContainer.setVisibility(View.GONE);
        answerContainer.removeAllViews();

        int index = 0;
        // One item per result, in the map's insertion order and numbered from 1. A 1 dp divider
        // goes between items but not after the last, so 3 results give item, divider, item,
        // divider, item.
        for (PictureBookRecordResultBean bean : recordResult.values()) {
            MyAnswerItem item = new MyAnswerItem(getContext());
            item.setItem("" + (index + 1), bean.starNumber, bean.myRecordUrl);
            answerContainer.addView(item);

            index += 1;
            if (index != recordResult.size()) {
                View divider = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dpToPx(getContext(), 1.0f));
                divider.setLayoutParams(params);
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                answerContainer.addView(divider);
            }
        }
    }

    @Override
    public void resetRecord() {
        // Clears the answer view and hides its list. The items already in the container stay until
        // showRecordResults removes them.
        myAnswer.resetView();
        answerContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // Reports the fragment's user-visible hint, not whether its views are on screen.
        return getUserVisibleHint();
    }

    @Override
    public void hideNextPageButton() {
        if (nextPageView.getVisibility() == View.VISIBLE) {
            nextPageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void blinkNextPageButton() {
        // Alpha keyframes 1, 0, 1, 0, 1 over 2000 ms make two blinks of about 1000 ms each, ending
        // fully opaque. NextPageAnimatorListener receives the animator's callbacks.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nextPageView, "alpha", 1, 0, 1, 0, 1);
        animator.setDuration(2000);
        animator.addListener(new NextPageAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onBubbleClick(final String number) {
        // Each bubble whose number matches opens its dialogue and closes the example; every other
        // bubble stops. A null number matches none, so all bubbles stop. Numbers come from the
        // index in addBubble, so duplicate indexes would all open.
        for (DialogueBubbleView view : bubbles) {
            if (number != null && number.equals(view.getBubbleNumber())) {
                // Before Lollipop, the bubble is removed from both layers, since it may be in
                // either, then re-added: the chosen one to coverLayer and the rest to
                // pictureLayer.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    pictureLayer.removeView(view);
                    coverLayer.removeView(view);
                    coverLayer.addView(view);
                }
                view.showDialogue();
                hideExample();
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    pictureLayer.removeView(view);
                    coverLayer.removeView(view);
                    pictureLayer.addView(view);
                }
                view.stopDialogue();
            }
        }
    }

    private void resetBubbles() {
        for (DialogueBubbleView view : bubbles) {
            // Only clickable bubbles are stopped and, before Lollipop, moved back to pictureLayer.
            // Text-only bubbles are left as they are.
            if (view.isBubbleClickable()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    pictureLayer.removeView(view);
                    coverLayer.removeView(view);
                    pictureLayer.addView(view);
                }
                view.stopDialogue();
            }
        }
    }

}
