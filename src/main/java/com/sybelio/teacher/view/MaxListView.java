/*
 * Caps a ListView's measured height at maxHeight whenever maxHeight is zero or more; otherwise it
 * measures with the parent's spec.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {
    private int maxHeight;

    public int getMaxHeight()
    {
            return maxHeight;
    }

    public void setMaxHeight(int maxHeight)
    {
            this.maxHeight = maxHeight;
    }

    public MaxListView(Context context)
    {
            super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle)
    {
            super(context, attrs, defStyle);
    }

    public MaxListView(Context context, AttributeSet attrs)
    {
            super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
            // maxHeight starts at 0, so until setMaxHeight is called the spec is AT_MOST 0 and the
            // list measures to zero height. A negative value restores the parent's spec.
            heightMeasureSpec = maxHeight > -1 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
