package com.sybelio.library.oralcommunication.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.StringUtils;

/**
 * A text answer of the video practice. A tap reports right or wrong to the listener; the listener
 * then marks it green (showCorrect) or red with a shake (showWrong), after which it turns blue.
 */
public class ShakeView extends LinearLayout {
    TextView textView;
    View rootView;
    /** Whether this option is the right answer. */
    boolean answered;
    private ShakeViewListener listener;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_view_choice_question_item_landscape, this);
        textView = (TextView) findViewById(R.id.choice_question_item_text);
        rootView = findViewById(R.id.choice_question_item_root_view);
        setOnClickListener(new ShakeViewClickListener(this));
    }

    public void setText(String text, boolean rightAnswer) {
        textView.setText(text);
        answered = rightAnswer;
        applyColor(ChoiceQuestionTextViewLandscape.ItemColor.COLOR_BULE);
    }

    public void setListener(ShakeViewListener listener) {
        this.listener = listener;
    }

    void notifyCorrect() {
        if (listener != null) {
            listener.onCorrect();
        }
    }

    void notifyWrong() {
        if (listener != null) {
            listener.onWrong();
        }
    }

    public void showCorrect() {
        applyColor(ChoiceQuestionTextViewLandscape.ItemColor.COLOR_GREEN);
    }

    public void showWrong() {
        applyColor(ChoiceQuestionTextViewLandscape.ItemColor.COLOR_RED);
        int offset = StringUtils.dip2px(getContext(), 8);
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "translationX", 0, offset, 0, -offset, 0);
        shake.setRepeatCount(2);
        shake.setRepeatMode(ValueAnimator.REVERSE);
        shake.setDuration(200);
        shake.addListener(new ShakeViewAnimatorListener(this));
        shake.start();
    }

    void applyColor(ChoiceQuestionTextViewLandscape.ItemColor color) {
        if (color == ChoiceQuestionTextViewLandscape.ItemColor.COLOR_BULE) {
            textView.setTextColor(Color.parseColor("#2EAAF7"));
            rootView.setBackgroundResource(R.drawable.shape_blue_stroke_rouned_rect);
        } else if (color == ChoiceQuestionTextViewLandscape.ItemColor.COLOR_RED) {
            textView.setTextColor(Color.parseColor("#FF595F"));
            rootView.setBackgroundResource(R.drawable.shape_red_stroke_rouned_rect);
        } else if (color == ChoiceQuestionTextViewLandscape.ItemColor.COLOR_GREEN) {
            textView.setTextColor(Color.parseColor("#2DD6A3"));
            rootView.setBackgroundResource(R.drawable.shape_green_stroke_rouned_rect);
        }
    }

    public interface ShakeViewListener {
        void onCorrect();

        void onWrong();
    }
}
