/*
 * One answer option of the landscape choice question, inflated as a text label inside a bordered
 * root view. Clicks go to ChoiceQuestionClickListener. The answer is shown through showCorrect or
 * showWrong, which recolor the option, play a bundled sound through AudioPlayManager and make the
 * option unclickable. The correct path hands off to LandscapeDelayedCallbackRunnable after 1000
 * ms. The wrong path calls the AnswerListener's onWrong at once and shakes the option, passing the
 * end of the shake to LandscapeAnimationEndListener.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.StringUtils;

public class ChoiceQuestionTextViewLandscape extends LinearLayout {
    TextView textView;

    /**
     * ChoiceQuestionViewLandscape reads correct right after this call to choose the option's touch
     * listener.
     */
    public void setOption(String text, boolean correct) {
        textView.setText(text);
        this.correct = correct;
    }

    boolean correct;

    public ChoiceQuestionTextViewLandscape(Context context) {
        this(context, null);
    }

    public ChoiceQuestionTextViewLandscape(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceQuestionTextViewLandscape(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_choice_question_item_landscape, this);
        textView = (TextView) findViewById(R.id.choice_question_item_text);
        rootView = findViewById(R.id.choice_question_item_root_view);

        setOnClickListener(new ChoiceQuestionClickListener(this));
    }

    void showCorrect() {
        applyColor(ItemColor.COLOR_GREEN);
        playSound("right_answer.mp3");
        setClickable(false);
        // Unlike showWrong, this method does not notify the listener itself; any follow-up is left
        // to the runnable posted for 1000 ms later.
        postDelayed(new LandscapeDelayedCallbackRunnable(this), 1000);
    }

    void showWrong() {
        applyColor(ItemColor.COLOR_RED);
        playSound("wrong_answer.mp3");
        setClickable(false);
        if (listener != null) {
            listener.onWrong();
        }
        shake(new LandscapeAnimationEndListener(this));
    }

    /** Shakes the option sideways; endListener runs when the shake ends. */
    void shake(Animator.AnimatorListener endListener) {
        // The shake amplitude is 8 dp converted to pixels, used equally on both sides.
        int offset = StringUtils.dip2px(getContext(), 8);

        ObjectAnimator transAni = ObjectAnimator.ofFloat(this, "translationX",
                0, offset, 0, -offset, 0);
        // A repeat count of 2 with REVERSE gives three passes of 200 ms, 600 ms in all, with the
        // middle pass played backwards. Each pass swings 0, +offset, 0, -offset, 0, so the option
        // ends at translationX 0.
        transAni.setRepeatCount(2);
        transAni.setRepeatMode(ValueAnimator.REVERSE);
        transAni.setDuration(200);
        transAni.addListener(endListener);
        transAni.start();

    }

    /**
     * A null or unlisted color leaves the text and the background unchanged.
     */
    void applyColor(ItemColor tion) {
        if (tion == ItemColor.COLOR_BULE) {
            textView.setTextColor(Color.parseColor("#2EAAF7"));
            rootView.setBackgroundResource(R.drawable.shape_blue_stroke_rouned_rect);
        } else if (tion == ItemColor.COLOR_RED) {
            textView.setTextColor(Color.parseColor("#FF595F"));
            rootView.setBackgroundResource(R.drawable.shape_red_stroke_rouned_rect);
        } else if (tion == ItemColor.COLOR_GREEN) {
            textView.setTextColor(Color.parseColor("#2DD6A3"));
            rootView.setBackgroundResource(R.drawable.shape_green_stroke_rouned_rect);
        }
    }

    View rootView;

    enum ItemColor {
        COLOR_BULE,
        COLOR_RED,
        COLOR_GREEN,
        ;
    }

    AnswerListener listener;

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    public interface AnswerListener {
        public void onRight();

        public void onWrong();
    }

    private void playSound(String name) {
        String notePath = "file:///android_asset/" + name;
        AudioPlayManager.getInstance().switchTo(notePath);
    }
}
