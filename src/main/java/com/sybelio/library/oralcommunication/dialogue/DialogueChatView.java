/*
 * A chat bubble holder for one FirstDialogBean line. initViews inflates the left or right layout
 * into contentLayout and finds its views. bindData loads the round avatar; when tagShow is set it
 * builds highlight ranges and clickable KeywordSpans for the key words, otherwise it shows plain
 * text, and then it fixes the bubble width to the measured text. showTranslation and
 * hideTranslation swap the bubble between translation and sentence, sharing highlightRanges,
 * keyWords and spannableSentence with bindData.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.bean.VideoPlayBean;
import com.sybelio.library.oralcommunication.customview.DefineTextLineView;
import com.sybelio.library.oralcommunication.customview.HighlightRange;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat bubble for one dialogue line, using the left or right layout from isLeft. When tagShow is
 * set, key words become tappable spans and the translation can be held open.
 */
public class DialogueChatView extends ChatViewHolder {

    protected DefineTextLineView sentenceText;
    protected TextView translateText;
    public ImageView  soundIcon;
    /**
     * Set only in bindData's tagShow branch when the sentence exists; hideTranslation shows it
     * again.
     */
    private SpannableStringBuilder spannableSentence;
    /**
     * Scratch index of the key word last searched in addKeyWordRanges.
     */
    private int      keyWordIndex;
    private Gson     gson          = JsonUtils.getGson();
    private VideoPlayBean videoPlayBean;
    /**
     * Kept in step with keyWords, so entry i of both lists is the same key word. The exception is
     * the single empty range added when no key word is found, which has no keyWords entry.
     */
    private List<HighlightRange> highlightRanges = new ArrayList<HighlightRange>();
    private RelativeLayout       chatLayout;
    private List<HighlightRange> pendingRanges;

    List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean.KeyWordsBean> keyWords = new ArrayList<>();

    public DialogueChatView(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initViews() {
        super.initViews();

        // View ids differ per side, so all four fields must come from the same branch as the
        // inflated layout.
        if (left) {
            contentLayout.addView(View.inflate(getContext(), R.layout.layout_view_left_text, null));
            sentenceText = (DefineTextLineView) itemView.findViewById(R.id.chat_left_text_tv_content);
            translateText = (TextView) itemView.findViewById(R.id.translate_tv_left);
            soundIcon = (ImageView) itemView.findViewById(R.id.img_sound_left);
            chatLayout = (RelativeLayout) itemView.findViewById(R.id.chat_left_rl);

        } else {
            contentLayout.addView(View.inflate(getContext(), R.layout.layout_view_right_text, null));
            sentenceText = (DefineTextLineView) itemView.findViewById(R.id.chat_right_text_tv_content);
            translateText = (TextView) itemView.findViewById(R.id.translate_tv_right);
            soundIcon = (ImageView) itemView.findViewById(R.id.img_sound_right);
            chatLayout = (RelativeLayout) itemView.findViewById(R.id.chat_right_rl);
        }

    }
    /**
     * Null until the first bindData. showTranslation and hideTranslation check for null;
     * toVideoJson and getSentence do not.
     */
    InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean dialogue;
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindData(Object object) {
        super.bindData(object);
        // The object must be a FirstDialogBean; anything else makes this cast throw
        // ClassCastException.
        dialogue = (InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean) object;

        // When role_pic is null, the avatar view is left untouched.
        if (dialogue.role_pic != null) {
            ImageLoader.with(getContext()).url(dialogue.role_pic)
                    .asCircle()
                    .asBorder(3, Color.parseColor("#eeedee"))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeHolder(R.drawable.load_head)
                    .error(R.drawable.error_head)
                    .into(avatarView);

        }

        if(dialogue.tagShow){
            soundIcon.setVisibility(View.VISIBLE);
            translateText.setVisibility(View.VISIBLE);


            // Rewinds to frame 0 so a reused holder shows no animation left over from its last
            // binding. The drawable must be an AnimationDrawable.
            if (soundIcon != null) {
                ((AnimationDrawable) soundIcon.getDrawable()).stop();
                ((AnimationDrawable) soundIcon.getDrawable()).selectDrawable(0);
            }
            // Cleared so ranges from a previous binding are not drawn again.
            highlightRanges.clear();
            // Clearing keyWords together with the ranges lets both lists restart in step.
            keyWords.clear();
            sentenceText.clearLines();
            // addKeyWordRanges calls indexOf on the sentence, so it runs only when a sentence
            // exists.
            if (dialogue.sentence != null) {
                addKeyWordRanges(true);
            }

            if (dialogue.sentence != null) {
                String item = dialogue.sentence;
                spannableSentence = new SpannableStringBuilder(item);
                for (int i = 0; i < highlightRanges.size(); i++) {
                    HighlightRange highlightRange = highlightRanges.get(i);
                    int startIndex = highlightRange.getStart();
                    int endIndex = highlightRange.getEnd();
                    // i is passed as wordIndex, which the span uses to look up its entry in
                    // keyWords.
                    KeywordSpan itemSpan = new KeywordSpan(this, startIndex, endIndex, i);
                    spannableSentence.setSpan(itemSpan, highlightRange.getStart(), highlightRange.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                sentenceText.setText(spannableSentence);
                // The movement method is what lets KeywordSpan clicks reach onClick.
                sentenceText.setMovementMethod(DefineTextLineView.ClickableLinkMovementMethod.obtain());
            } else {
                sentenceText.setText("");
                sentenceText.setMovementMethod(DefineTextLineView.ClickableLinkMovementMethod.obtain());
            }
        }else{
            translateText.setVisibility(View.GONE);
            sentenceText.setText(dialogue.sentence);
        }

        // Measures the text at unconstrained width, then fixes the bubble width to it.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // With both specs UNSPECIFIED, the text reports the width it wants, and that width then
        // becomes a fixed layout width.
        sentenceText.measure(width, height);
        int w = sentenceText.getMeasuredWidth();//文本的宽
        // The params must be RelativeLayout.LayoutParams, so the text view has to sit directly in
        // a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sentenceText.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        sentenceText.setLayoutParams(layoutParams);




        // Pressing the translate label shows the translation; releasing restores the sentence.
        translateText.setOnTouchListener(new TranslateTouchListener(this));

    }

    /**
     * Clears ranges and keyWords so no key-word lines are drawn under the translation.
     * hideTranslation rebuilds them.
     */
    final void showTranslation() {
        if(highlightRanges != null){
            highlightRanges.clear();
        }
        if(keyWords != null){
            keyWords.clear();
        }
        sentenceText.clearLines();
        // With no translation the current text stays, although the key-word lines are already
        // gone.
        if (dialogue!= null && dialogue.sentence_trans != null) {
            sentenceText.setText(dialogue.sentence_trans);
        }
        // The bold label marks the translation as shown; hideTranslation sets it back to normal.
        translateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Inside, the click is reported with the session id, the current stone's id and the
        // original sentence.
        if(dialogue != null && dialogue.sentence != null){

            // Sent only when the original sentence exists.
            OralDialogUtils.sendStatistics(
                    "m_cm7nIMez",
                    "OC_conversation_target_translation_click",
                    OralSession.getInstance().getSessionId(),
                    OralSession.getInstance().getCurrentStone().stone_id,
                    dialogue.sentence);
        }
    }

    /**
     * Adds a highlight range, with its key word, for each key word found in the sentence (an empty
     * range when none is) and draws their lines. Ranges and keyWords are appended together, in the
     * same order.
     */
    private void addKeyWordRanges(boolean ignoreCase) {
        // key_words must be non-null, and so must each word's text. Ranges are appended, not
        // replaced, so each call must follow a clear, as in bindData and showTranslation, or the
        // ranges repeat.
        for (int i = 0; i < dialogue.key_words.size(); i++) {
            String word = dialogue.key_words.get(i).text;
            // Only the first match of each word is used, since indexOf returns the lowest index.
            keyWordIndex = ignoreCase ? dialogue.sentence.toUpperCase().indexOf(word.toUpperCase()) : dialogue.sentence.indexOf(word);
            if (keyWordIndex != -1) {
                highlightRanges.add(new HighlightRange(keyWordIndex, keyWordIndex + word.length()));
                keyWords.add(dialogue.key_words.get(i));
            }
        }
        if(highlightRanges.size() == 0) {
            highlightRanges.add(new HighlightRange(0, 0));//没有关键词时添加一个空范围
        }
        // The full list, including any fallback range, goes to the text view to be drawn as lines.
        sentenceText.setLines(highlightRanges);
    }

    final void hideTranslation() {
        // As in bindData, this match ignores case, so ranges line up with the span indices.
        if(highlightRanges != null && dialogue != null && dialogue.sentence != null){
            // After showTranslation has cleared both lists, this rebuilds them in the same order
            // as bindData did.
            addKeyWordRanges(true);
        }
        // Restores the span-built sentence from bindData, so keyword taps work again.
        sentenceText.setText(spannableSentence);
        translateText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    /**
     * Same object as the public soundIcon field; null until initViews sets it.
     */
    public ImageView getSoundIcon() {
        return soundIcon;
    }


    /**
     * Times are divided by 1000 for seconds, and two seconds are added to the end. For start_at
     * 12000 and end_at 15000, this gives 12 and 17.
     */
    public String toVideoJson() {
        videoPlayBean = new VideoPlayBean();
        videoPlayBean.startTime = dialogue.start_at / 1000;
        videoPlayBean.endTime = dialogue.end_at / 1000 + 2; // 让视频冗余两秒
        // A fixed volume other than 0; the seek tasks treat any volume but 0 as unmuted.
        videoPlayBean.volume = 10;
        return gson.toJson(videoPlayBean);
    }


    /**
     * Valid only after bindData has set dialogue.
     */
    public String getSentence() {
        return dialogue.sentence;
    }

}
