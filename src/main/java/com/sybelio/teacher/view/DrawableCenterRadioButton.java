/*
 * A RadioButton subclass that stores its compound drawables when it is constructed and overrides
 * onDraw with an empty body, so the superclass drawing does not run. setTextIfChanged skips both
 * the text update and the layout request when the new text equals the current text.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableCenterRadioButton extends RadioButton {
    private static final String TAG = "RightDrawableButton";

    private Drawable[] compoundDrawables;

    private float drawableWidth;
    private float drawableHeight;

    public DrawableCenterRadioButton(Context context) {
        super(context);
        initCompoundDrawables();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCompoundDrawables();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCompoundDrawables();
    }

    private void initCompoundDrawables() {
        compoundDrawables = this.getCompoundDrawables();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setTextIfChanged(String s) {
        String current = getText().toString();
        // The argument must not be null, because equals is called on it; equal text avoids an
        // extra requestLayout pass.
        if (!s.equals(current)) {
            super.setText(s);
            this.requestLayout();
        }
    }
}
