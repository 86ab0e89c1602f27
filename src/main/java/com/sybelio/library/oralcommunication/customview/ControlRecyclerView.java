/*
 * A RecyclerView whose setInterceptAll(true) makes it claim every touch before its children see
 * it; with false it behaves as a plain RecyclerView.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlRecyclerView extends RecyclerView {

    private boolean interceptAll;

    public ControlRecyclerView(Context context) {
        super(context);
    }

    public ControlRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptAll(boolean interceptAll) {
        this.interceptAll = interceptAll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here takes the gesture away from child rows, so while interceptAll is set
        // the rows get no touches.
        return interceptAll ? interceptAll : super.onInterceptTouchEvent(ev);
    }
}
