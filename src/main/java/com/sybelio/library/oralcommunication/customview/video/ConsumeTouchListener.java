/*
 * Consumes every touch by returning true; OralVideoPlayerView sets it on its SeekBar so the
 * progress bar never handles touches and cannot be dragged.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏蔽拖动时间条上的触屏事件
 * */
class ConsumeTouchListener implements View.OnTouchListener {
    final OralVideoPlayerView view;

    ConsumeTouchListener(OralVideoPlayerView oralVideoPlayerView) {
        super();
        this.view = oralVideoPlayerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
