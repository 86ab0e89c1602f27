/*
 * Touch listener that forwards each touch event on its view to the activity's content view. It
 * returns whether that view consumed the event.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.MotionEvent;
import android.view.View;

class MainActivityTouchListener implements View.OnTouchListener {

    final OralCommunicationMainActivity activity;

    MainActivityTouchListener(OralCommunicationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.contentView.dispatchTouchEvent(event);
    }

}
