/*
 * Binds one line of a two-sided practice dialogue: a left holder shows a speaker's sentence with
 * tappable keywords, a play button and a foldable translation panel, while a right holder shows
 * the student's recording, a star rating and a foldable example sentence with its own keywords.
 * bindData fills the views from a DialogsBean and builds a spannable from ranges found by
 * updateLeftHighlights or updateRightHighlights, which also fill parallel keyword lists that the
 * span classes index into. Touch listeners swap in the translation through showTranslation and
 * restoreSentence, onClick folds the panels, and runnables posted on a Handler do delayed
 * scrolling, audio and the rating reveal.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.engine.util.CommonUtil;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.customview.DefineTextLineView;
import com.sybelio.library.oralcommunication.customview.HighlightRange;
import com.sybelio.library.oralcommunication.customview.PlayAudioButton;
import com.sybelio.library.oralcommunication.customview.RatingBar;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.ScrollLinearLayoutManager;
import com.sybelio.library.oralcommunication.util.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

public class SecondDialogueHolder extends ChatViewHolder implements View.OnClickListener {

    /**
     * Bean from the last bindData call; the other methods read sentences, keywords and flags from
     * it.
     */
    LocalSecondDialogBean.DialogsBean dialog;
    private PlayAudioButton playButton;
    RelativeLayout showLayout;
    private TextView translateTextView;
    private View unfoldView;

    /**
     * Folding flags written by bindData and onClick: true while the panel is folded, false after
     * it is expanded.
     */
    private boolean leftCollapsed = true;
    private boolean exampleCollapsed = true;

    DefineTextLineView chatTextView;

    /**
     * Keyword ranges in the shown sentence; initViews creates only the list for this holder's side
     * and leaves the other null, which is why showTranslation checks both for null.
     */
    private List<HighlightRange> leftHighlights;
    private List<HighlightRange> rightHighlights;

    /**
     * Keyword beans kept in the same order as leftHighlights and rightHighlights, so the index i a
     * span carries selects the bean for range i.
     */
    List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.ContentsBean.DialogsBean.KeyWordsBeanX> keyWordList;
    List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.ContentsBean.DialogsBean.ExKeyWordsBean> exKeyWordList;
    /**
     * Last spannable built by bindData with the keyword spans attached; restoreSentence puts it
     * back after a translation has replaced the text.
     */
    private SpannableStringBuilder spannable;

    /**
     * Result of the latest indexOf in the highlight updaters, -1 when a keyword is absent.
     */
    private int matchStart;

    private ViewGroup leftGroup;
    private ViewGroup rightGroup;

    private AlphaAnimation expandFadeIn;
    private ScaleAnimation expandScale;
    private ScaleAnimation collapseScale;
    private AlphaAnimation collapseFade;
    /**
     * Package-visible because ShowRatingBarRunnable starts it.
     */
    TranslateAnimation ratingSlideIn;

    RatingBar ratingBar;

    private View messagesView;

    private ScrollLinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    private LinearLayout leftLayout;
    private LinearLayout leftContainer;
    private AutoTransition autoTransition;
    private LayoutTransition layoutTransition;

    public SecondDialogueHolder(Context context, ViewGroup root, boolean left, ScrollLinearLayoutManager layoutManager, RecyclerView recyclerView) {
        super(context, root, left);
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        // AutoTransition needs API 19; it is built only if leftLayout is already set when this
        // body runs, and onClick uses it only when it is non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (leftLayout != null) {
                autoTransition = new AutoTransition();
                autoTransition.setDuration(240);
            }
        }
    }

    /**
     * Inflates the side's layout into contentLayout and looks up its views: left holders get the
     * translation panel, keyword lists and expand scale, right holders get the rating bar, example
     * keyword lists and the fade and slide animations. unfoldView is looked up on both sides and
     * routed to onClick.
     */
    @Override
    public void initViews() {
        super.initViews();

        if (left) {
            contentLayout.addView(View.inflate(getContext(), R.layout.layout_view_interactivesecond_voice_left, null));
            playButton = itemView.findViewById(R.id.play_btn);
            leftContainer = itemView.findViewById(R.id.ly_vg);
            leftLayout = itemView.findViewById(R.id.left_ly);
            leftGroup = itemView.findViewById(R.id.ly_group123);
            unfoldView = itemView.findViewById(R.id.unfold);
            showLayout = itemView.findViewById(R.id.show_rl);
            chatTextView = itemView.findViewById(R.id.chat_left_rl);
            translateTextView = itemView.findViewById(R.id.translate_tv_left);
            messagesView = itemView.findViewById(R.id.messages);

            leftHighlights = new ArrayList<>();
            keyWordList = new ArrayList<>();

            initScaleAnimation();

        } else {
            contentLayout.addView(View.inflate(getContext(), R.layout.layout_view_interactivesecond_voice_right, null));
            playButton = itemView.findViewById(R.id.play_btn);
            unfoldView = itemView.findViewById(R.id.unfold);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            rightGroup = itemView.findViewById(R.id.rl_group);

            rightHighlights = new ArrayList<>();
            exKeyWordList = new ArrayList<>();

            initAlphaAnimation();
            initTranslateAnimation();
        }
        unfoldView.setOnClickListener(this);
    }

    /**
     * Holders are rebound for new rows here, so each view state is reset from the bean: panels
     * folded unless a one-shot flag asks otherwise, highlights and spans rebuilt, and one-shot
     * flags cleared in the bean after use so a later rebind does not replay the delayed reveal or
     * audio.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindData(Object object) {
        super.bindData(object);
        dialog = (LocalSecondDialogBean.DialogsBean) object;
        if (left) {
            // Drops keyword lines set for a previously bound row.
            chatTextView.clearLines();
            ((ImageView) unfoldView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.character_wen));
            showLayout.setVisibility(View.GONE);
            leftCollapsed = true;

            if (dialog.role_pic != null) {
                ImageLoader.with(getContext())
                        .url(dialog.role_pic)
                        .asCircle()
                        .asBorder(3, Color.parseColor("#eeedee"))
                        .placeHolder(R.drawable.load_head)
                        .error(R.drawable.error_head)
                        .into(avatarView);
            }

            playButton.setAudioUrl(dialog.audio_url);
            playButton.setMessageView(messagesView, dialog);

            playButton.setText(dialog.audio_duration + "s");

            // The messages view shows only for an unfinished line with isMessagesShow set;
            // INVISIBLE keeps its space so the bubble layout does not shift.
            if (!dialog.isFinished) {
                if (dialog.isMessagesShow) {
                    messagesView.setVisibility(View.VISIBLE);
                } else {
                    messagesView.setVisibility(View.INVISIBLE);
                }
            } else {
                messagesView.setVisibility(View.INVISIBLE);
            }

            // Ranges must exist before the loop below, which attaches one LeftKeywordSpan per
            // range with index i matching keyWordList.
            updateLeftHighlights();

            if (dialog.sentence != null) {
                playButton.setAudioInfo("InteractiveDialogueSecondLeft", dialog.sentence);

                // A new builder each bind, so no span from a previous row survives.
                spannable = new SpannableStringBuilder(dialog.sentence);
                for (int i = 0; i < leftHighlights.size(); i++) {
                    HighlightRange highlightRange = leftHighlights.get(i);
                    int spanStart = highlightRange.getStart();
                    int spanEnd = highlightRange.getEnd();
                    spannable.setSpan(new LeftKeywordSpan(this, spanStart, spanEnd, i), highlightRange.getStart(), highlightRange.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                chatTextView.setText(spannable);
                // LinkMovementMethod is what delivers taps to the ClickableSpan instances.
                chatTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                chatTextView.setText("");
                chatTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // size the text view to its unconstrained content width
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            chatTextView.measure(widthSpec, widthSpec);
            int realWidth = chatTextView.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatTextView.getLayoutParams();
            // The measured width is pinned into the RelativeLayout params, e.g. text needing 180
            // px makes the view exactly 180 px wide, while the height still wraps.
            layoutParams.width = realWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            chatTextView.setLayoutParams(layoutParams);

            translateTextView.setOnTouchListener(new LeftTextTouchListener(this));

            // Auto-play is requested only for unfinished lines, passing dialog.isPlay through to
            // the button.
            if (!dialog.isFinished) {
                playButton.playAudio(dialog.isPlay);
            }
        } else {
            englishTextView.clearLines();
            // The session topic id is loaded as the avatar url unless it is null or equal to the
            // empty string per CommonUtil.isEqualSafe; otherwise the bundled default head is
            // circle-cropped through Glide directly.
            if (OralSession.getInstance().getTopicId() != null
                    && !CommonUtil.isEqualSafe(OralSession.getInstance().getTopicId(), "")) {
                ImageLoader.with(getContext())
                        .url(OralSession.getInstance().getTopicId())
                        .asCircle()
                        .asBorder(3, Color.parseColor("#eeedee"))
                        .placeHolder(R.drawable.load_head)
                        .error(R.drawable.default_head)
                        .into(avatarView);
            } else {
                com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(R.drawable.default_head)).dontAnimate()
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(getContext(), 3, Color.parseColor("#eeedee"))})
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(avatarView);
            }

            // student_duration is in milliseconds and -1 leaves a blank label; other values are
            // rounded up to whole seconds, e.g. 2300 gives ceil(2.3) = 3 and the label "3s".
            if (dialog.student_duration != -1) {
                double audioDuration = dialog.student_duration / 1000.0;
                playButton.setText((int) (Math.ceil(audioDuration)) + "s");
            } else {
                playButton.setText("  ");
            }

            // The bar starts hidden so the delayed reveal can animate it in.
            ratingBar.setVisibility(View.GONE);
            ratingBar.setRating(dialog.star);
            if (dialog.isShowRatingBar) {
                // Clearing the flag in the bean makes the 700 ms slide-in happen once for this
                // line; later rebinds show the bar at once.
                dialog.isShowRatingBar = false;
                Handler handler = new Handler();
                handler.postDelayed(new ShowRatingBarRunnable(this), 700);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
            }

            // voiceView plays the example sentence, playButton the student's own recording.
            voiceView.setAudioUrl(dialog.ex_sentence_audio);
            playButton.setAudioUrl(dialog.student_audio);

            updateRightHighlights();

            if (dialog.ex_sentence != null) {
                playButton.setAudioInfo("InteractiveDialogueSecondRight", dialog.ex_sentence);

                voiceView.setAudioInfo("InteractiveDialogueSecond", "", dialog.ex_sentence);

                spannable = new SpannableStringBuilder(dialog.ex_sentence);
                // Each ExampleKeywordSpan gets index i, matching the order updateRightHighlights
                // used for exKeyWordList.
                for (int i = 0; i < rightHighlights.size(); i++) {
                    HighlightRange highlightRange = rightHighlights.get(i);
                    int spanStart = highlightRange.getStart();
                    int spanEnd = highlightRange.getEnd();
                    spannable.setSpan(new ExampleKeywordSpan(this, spanStart, spanEnd, i), highlightRange.getStart(), highlightRange.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                englishTextView.setText(spannable);
                englishTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                englishTextView.setText("");
                englishTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Consumed once like the rating flag: the example panel opens and its audio starts
            // 1000 ms later through ShowAnalysisRunnable.
            if (dialog.isShowSentence) {
                dialog.isShowSentence = false;
                rightShowLayout.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new ShowAnalysisRunnable(this), 1000);
                ((ImageView) unfoldView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.interactive_second_up));
            } else {
                ((ImageView) unfoldView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.interactive_second_analysis));
                rightShowLayout.setVisibility(View.GONE);
                // A folded example panel also has its audio stopped.
                voiceView.stopAudio();
            }

            translateView.setOnTouchListener(new RightTextTouchListener(this));
        }
    }

    public void updateLeftHighlights() {
        // Both lists are cleared together so indexes into them stay aligned.
        leftHighlights.clear();
        keyWordList.clear();
        if (dialog.sentence != null) {
            if (dialog.key_words != null && dialog.key_words.size() > 0) {
                for (int i = 0; i < dialog.key_words.size(); i++) {
                    String upperCaseInfo = dialog.sentence.toUpperCase();
                    String keyWord = dialog.key_words.get(i).text.toUpperCase();
                    matchStart = upperCaseInfo.indexOf(keyWord);
                    if (matchStart != -1) {
                        leftHighlights.add(new HighlightRange(matchStart, matchStart + dialog.key_words.get(i).text.length()));
                        keyWordList.add(dialog.key_words.get(i));
                    }
                }
            }
        }

        if (leftHighlights.size() > 0) {
            chatTextView.setLines(leftHighlights);
        } else {
            leftHighlights.add(new HighlightRange(0, 0));
            chatTextView.setLines(leftHighlights);
        }
    }

    /**
     * Replaces the sentence with its translation while the translate control is held: highlight
     * lists and the left keyword list are emptied, a statistics event is reported, keyword lines
     * are cleared and the translation is set as plain text, so no keyword spans are live until
     * restoreSentence. The left translate label turns bold meanwhile.
     */
    final void showTranslation() {
        if (rightHighlights != null) {
            rightHighlights.clear();
        }
        if (leftHighlights != null) {
            leftHighlights.clear();
            keyWordList.clear();
        }

        if (left) {
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_translation_click",
                    OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, dialog.sentence);
            chatTextView.clearLines();

            chatTextView.setText(dialog.sentence_trans);
            translateTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_exampletrans_click",
                    OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, dialog.ex_sentence);
            englishTextView.clearLines();
            englishTextView.setText(dialog.ex_sentence_trans);
        }
    }

    /**
     * Undoes showTranslation by setting the spannable from bindData back and recomputing the
     * highlights; before any bindData the field is still null.
     */
    final void restoreSentence() {
        if (left) {
            chatTextView.setText(spannable);
            translateTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            updateLeftHighlights();
        } else {
            englishTextView.setText(spannable);
            updateRightHighlights();
        }
    }

    /**
     * Same matching as updateLeftHighlights on ex_sentence and ex_key_words, filling
     * rightHighlights and exKeyWordList in step and falling back to a single (0, 0) range.
     */
    public void updateRightHighlights() {
        rightHighlights.clear();
        exKeyWordList.clear();
        if (dialog.ex_sentence != null) {
            if (dialog.ex_key_words != null && dialog.ex_key_words.size() > 0) {
                for (int i = 0; i < dialog.ex_key_words.size(); i++) {
                    String upperCaseInfo = dialog.ex_sentence.toUpperCase();
                    String keyWord = dialog.ex_key_words.get(i).text.toUpperCase();
                    matchStart = upperCaseInfo.indexOf(keyWord);
                    if (matchStart != -1) {
                        rightHighlights.add(new HighlightRange(matchStart, matchStart + dialog.ex_key_words.get(i).text.length()));
                        exKeyWordList.add(dialog.ex_key_words.get(i));
                    }
                }
            }
        }

        if (rightHighlights.size() > 0) {
            englishTextView.setLines(rightHighlights);
        } else {
            rightHighlights.clear();
            rightHighlights.add(new HighlightRange(0, 0));
            englishTextView.setLines(rightHighlights);
        }
    }

    /**
     * Grows the translation panel from zero to full size over 240 ms, pivoting at 10% of its own
     * width and height.
     */
    private void initScaleAnimation() {
        expandScale = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.1f);
        expandScale.setDuration(240);
    }

    /**
     * 300 ms fade-in for the example panel.
     */
    private void initAlphaAnimation() {
        expandFadeIn = new AlphaAnimation(0f, 1f);
        expandFadeIn.setDuration(300);
    }

    /**
     * Slides the rating bar from one own width to the right back to its place in 200 ms; fillAfter
     * keeps the end position after it finishes.
     */
    private void initTranslateAnimation() {
        ratingSlideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        ratingSlideIn.setDuration(200);
        ratingSlideIn.setFillAfter(true);
    }

    /**
     * Shrinking counterpart of expandScale that ends in HideTranslationAnimationListener; while
     * collapseScale is null, onClick hides the panel at once.
     */
    private void initCollapseScale() {
        collapseScale = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.1f);
        collapseScale.setDuration(300);
        collapseScale.setAnimationListener(new HideTranslationAnimationListener(this));
    }

    /**
     * 300 ms fade-out ending in HideExampleAnimationListener; while collapseFade is null, onClick
     * hides the panel directly.
     */
    private void initCollapseAlpha() {
        collapseFade = new AlphaAnimation(1f, 0f);
        collapseFade.setDuration(300);
        collapseFade.setAnimationListener(new HideExampleAnimationListener(this));
    }

    /**
     * Toggles the side's panel from the unfold button, taking isShown() of the panel as the
     * current state: expanding swaps the icon, shows the panel, rebuilds highlights, animates it
     * and posts a scroll 50 ms later; folding swaps the icon back and hides the panel by animation
     * or at once.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.unfold) {
            if (left) {
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_text_click",
                        OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, dialog.sentence);
                if (!showLayout.isShown()) {
                    ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(((ImageView) view).getContext(), R.drawable.interactive_up_white));
                    showLayout.setVisibility(View.VISIBLE);
                    leftCollapsed = false;
                    updateLeftHighlights();
                    if (expandScale != null) {
                        // TransitionManager needs API 19; on those versions the container's layout
                        // change is animated with the prepared AutoTransition.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (leftLayout != null) {
                                if (autoTransition != null) {
                                    TransitionManager.beginDelayedTransition(leftContainer, autoTransition);
                                }
                            }
                        }
                        showLayout.startAnimation(expandScale);
                    }

                    // The delay gives the now-visible panel a layout pass before the runnable
                    // reads its height.
                    Handler handler = new Handler();
                    handler.postDelayed(new ScrollToTranslationRunnable(this), 50);
                } else {
                    ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(((ImageView) view).getContext(), R.drawable.character_wen));
                    leftCollapsed = true;
                    if (collapseScale != null) {
                        showLayout.startAnimation(collapseScale);
                    } else {
                        showLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // The last argument is the panel state before the toggle, as the string "true" or
                // "false".
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_example_click",
                        OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, dialog.ex_sentence, rightShowLayout.isShown() + "");
                if (rightShowLayout.isShown()) {
                    ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(((ImageView) view).getContext(), R.drawable.interactive_second_analysis));
                    exampleCollapsed = true;
                    voiceView.stopAudio();
                    if (collapseFade != null) {
                        rightShowLayout.startAnimation(collapseFade);
                    } else {
                        rightShowLayout.setVisibility(View.GONE);
                    }
                } else {
                    ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(((ImageView) view).getContext(), R.drawable.interactive_second_up));
                    rightShowLayout.setVisibility(View.VISIBLE);
                    if (expandFadeIn != null) {
                        rightShowLayout.startAnimation(expandFadeIn);
                    }
                    exampleCollapsed = false;
                    updateRightHighlights();
                    Handler handler = new Handler();
                    handler.postDelayed(new ScrollToExampleRunnable(this), 50);
                }
            }
        }
    }

    public void stopAudio() {
        // The null check covers a holder whose views have not been looked up.
        if (playButton != null) {
            playButton.stopPlayback();
        }
    }

    private void playAssetAudio(String path) {
        String filePath = "file:///android_asset/" + path;
        AudioPlayManager.getInstance().switchTo(filePath);
    }
}
