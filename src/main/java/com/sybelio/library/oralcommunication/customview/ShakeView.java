/*
 * A text answer option built on ChoiceQuestionTextViewLandscape. setText fills the inherited
 * textView, records whether the option is right and resets the colour to COLOR_BULE. Taps go to
 * the click listener made in the constructor, which gets this view, and the notify methods pass
 * reports on only when a ShakeViewListener is set. showWrong colours the option red and starts the
 * inherited shake with a listener that also gets this view.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text answer of the video practice. A tap reports right or wrong to the listener; the listener
 * then marks it green (showCorrect) or red with a shake (showWrong), after which it turns blue.
 */
public class ShakeView extends ChoiceQuestionTextViewLandscape {
    /** Whether this option is the right answer. */
    boolean answered;
    private ShakeViewListener listener;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ShakeViewClickListener(this));
    }

    public void setText(String text, boolean rightAnswer) {
        textView.setText(text);
        answered = rightAnswer;
        // Because every setText resets the colour, the green or red of an earlier answer is
        // cleared.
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

    @Override
    public void showCorrect() {
        applyColor(ChoiceQuestionTextViewLandscape.ItemColor.COLOR_GREEN);
    }

    @Override
    public void showWrong() {
        applyColor(ChoiceQuestionTextViewLandscape.ItemColor.COLOR_RED);
        shake(new ShakeViewAnimatorListener(this));
    }

    public interface ShakeViewListener {
        void onCorrect();

        void onWrong();
    }
}
