/*
 * Makes a ListView ask for enough height to show all of its rows instead of scrolling. It does
 * this by replacing the height spec it receives from its parent.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForListView extends ListView {
    private int maxHeight = 0;

    public ListViewForListView(Context context) {
        super(context);
    }

    public ListViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int h) {
        maxHeight = h;
    }

    // Measures with the largest possible height so that every item is shown.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1 << 29) - 1 is the largest size a MeasureSpec can carry, because the top two bits hold
        // the mode. With AT_MOST, ListView adds up its rows' heights up to this cap.
        int heightSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

}
