/*
 * Task that, when run, moves the main activity's ScrollView to the bottom of its content through
 * fullScroll(FOCUS_DOWN).
 */
package com.sybelio.library.oralcommunication.ui;

import android.widget.ScrollView;

class MainActivityScrollRunnable implements Runnable {

    final OralCommunicationMainActivity activity;

    MainActivityScrollRunnable(OralCommunicationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
