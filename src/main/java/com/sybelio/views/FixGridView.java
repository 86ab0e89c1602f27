/*
 * Measures the GridView with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size that
 * fits beside the two mode bits of a MeasureSpec. As a result the grid reports the full height of
 * all its rows.
 */
package com.sybelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixGridView extends GridView {

    public FixGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使网格完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
