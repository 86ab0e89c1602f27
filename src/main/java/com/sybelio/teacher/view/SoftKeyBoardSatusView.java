/*
 * A RelativeLayout that infers soft keyboard changes from changes in its own height. It reports
 * these, along with every size change, to one optional listener.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SoftKeyBoardSatusView extends RelativeLayout {

    /**
     * Threshold in pixels; height changes of 40 or less are reported only as size changes.
     */
    private final int minHeightDelta = 40;

    public SoftKeyBoardSatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, where the old size is zero, is skipped. Example: a height drop from
        // 1200 to 700 gives -500, which is below -40, so onKeyboardOpen(500) fires. A rise back to
        // 1200 gives onKeyboardClose(500).
        if (oldw != 0 && oldh != 0 && listener != null) {
            listener.onSizeChange(w, h, oldw, oldh);
            if (oldw != 0 && h - oldh < -minHeightDelta) {
                listener.onKeyboardOpen(Math.abs(h - oldh));
            }
            if (oldw != 0 && h - oldh > minHeightDelta) {
                listener.onKeyboardClose(Math.abs(h - oldh));
            }
        }
    }

    KeyboardListener listener;

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }


    public interface KeyboardListener {
        public void onSizeChange(int w, int h, int oldw, int oldh);

        public void onKeyboardOpen(int dis);

        public void onKeyboardClose(int dis);
    }
}
