/*
 * Reports focus from a flag instead of real focus, so a marquee TextView keeps scrolling while the
 * flag is set.
 */
package com.sybelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    /**
     * Starts true, so a new view scrolls without any setup call.
     */
    private boolean alwaysFocused = true;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 此方法控制文本框是否一直处于焦点状态
     */
    public void setAlwaysFocused(boolean mFocused) {
        alwaysFocused = mFocused;
    }

    /**
     * Returning false here hides focus even when the view really holds it.
     */
    @Override
    public boolean isFocused() {
        return alwaysFocused;
    }

}
