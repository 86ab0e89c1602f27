/*
 * Keeps an integer count inside [minimum, maximum] and shows it between two button views from the
 * inflated layout. Every change, whether from setValue, setSteps or a tap, goes through the clamp
 * in setValue and then showValue. showValue rewrites the text and enables each button only while a
 * tap could still move the count. Only taps reach the listener; setting the value in code stays
 * silent.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

/**
 * 加减选择器: a count between minus and plus buttons. Each tap moves the count by one unit and
 * never past the limits; the buttons are disabled at the limits. Changes made by the buttons are
 * reported to the listener.
 */
public class IncrementView extends LinearLayout implements View.OnClickListener {

    public interface OnIncrementChangeListener {
        void onIncrementChanged(int value);
    }

    private final TextView minusButton;
    private final TextView plusButton;
    private final TextView valueText;
    /**
     * Starts at 1 with limits 1 and Integer.MAX_VALUE, so a fresh view shows 1 with minus
     * disabled.
     */
    private int value = 1;
    private int step = 1;
    private int minimum = 1;
    private int maximum = Integer.MAX_VALUE;
    private OnIncrementChangeListener listener;

    public IncrementView(Context context) {
        this(context, null);
    }

    public IncrementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.teacher_view_increment, this, true);
        minusButton = (TextView) findViewById(R.id.increment_minus);
        plusButton = (TextView) findViewById(R.id.increment_plus);
        valueText = (TextView) findViewById(R.id.increment_value);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        showValue();
    }

    /**
     * The limits: steps[0] is the largest count, steps[1] the smallest.
     */
    public void setSteps(int[] steps) {
        // An empty array keeps both limits and a one-element array sets only the largest count;
        // steps itself must not be null.
        if (steps.length > 0) {
            maximum = steps[0];
        }
        if (steps.length > 1) {
            minimum = steps[1];
        }
        // Re-clamps the current count: with steps {10, 2} and count 1, the count becomes 2.
        setValue(value);
    }

    /**
     * Values outside the limits are brought back inside them.
     */
    public void setValue(int value) {
        this.value = Math.max(minimum, Math.min(maximum, value));
        showValue();
    }

    public int getValue() {
        return value;
    }

    /**
     * The amount one tap adds or takes away.
     */
    public void setUnit(int unit) {
        // The current count is not re-clamped here; it stays until the next tap or setValue.
        step = unit;
    }

    public void setOnIncrementChangeListener(OnIncrementChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int old = value;
        if (v == plusButton) {
            setValue(value + step);
        } else if (v == minusButton) {
            setValue(value - step);
        }
        // Comparing with the count before the tap means a tap the clamp cancels reports nothing.
        // With step 5, count 8 and maximum 10, plus gives 13, which is clamped to 10, and the
        // listener gets 10.
        if (value != old && listener != null) {
            listener.onIncrementChanged(value);
        }
    }

    private void showValue() {
        valueText.setText(String.valueOf(value));
        minusButton.setEnabled(value > minimum);
        plusButton.setEnabled(value < maximum);
    }
}
