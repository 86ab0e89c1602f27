/*
 * A RelativeLayout that forwards each size change, the new and old width and height in pixels, to
 * one optional listener after the framework has handled it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

    private SizeChangeListener sizeListener;

    public void setSizeChangeListener(SizeChangeListener sizeListener) {
        this.sizeListener = sizeListener;
    }


    /**
     * Only this constructor exists, so the view is created from XML or with explicit attributes.
     */
    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChange(w, h, oldw, oldh);
        }
    }


    public interface SizeChangeListener {
        public void onSizeChange(int w, int h, int oldw, int oldh);
    }


}
