/*
 * Consumes every touch by returning true, so the view it is set on never runs its own touch or
 * click handling.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏蔽触屏事件
 * */

class SimpleConsumeTouchListener implements View.OnTouchListener {
    final OralSimpleVideoPlayerView view;

    SimpleConsumeTouchListener(OralSimpleVideoPlayerView oralSimpleVideoPlayerView) {
        super();
        this.view = oralSimpleVideoPlayerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
