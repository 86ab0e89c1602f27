/*
 * A RelativeLayout that reports its measured width and height to an optional listener at the end
 * of every measure pass.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MeasuredRelativlayoutView extends RelativeLayout {

    private OnMeasuredListener listener;

    public MeasuredRelativlayoutView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MeasuredRelativlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredRelativlayoutView(Context context) {
        super(context);
    }

    /**
     * The callback can fire several times per layout, once for each time a parent measures this
     * view.
     */
    public interface OnMeasuredListener {
        public void onMeasured(int width, int height);
    }

    public OnMeasuredListener getListener() {
        return listener;
    }

    public void setListener(OnMeasuredListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The listener is called after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
        // hold this pass's results. With no listener set, nothing is reported.
        if (null != listener) {
            listener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }

    }

}
