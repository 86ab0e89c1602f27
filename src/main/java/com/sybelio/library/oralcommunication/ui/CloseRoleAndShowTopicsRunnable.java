/*
 * Runnable bound to one theme screen that dispatches event 11006 and then calls that screen's
 * showTopics.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.app.EventCenter;

/**
 * A second after the theme screen shows, the role screen behind it is closed (event 11006), and
 * the topics are shown if no enter transition has shown them.
 */
class CloseRoleAndShowTopicsRunnable implements Runnable {

    final InteractiveThemeSecondActivity activity;

    CloseRoleAndShowTopicsRunnable(InteractiveThemeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The event goes out first; showTopics is called on the same screen right afterwards.
        EventCenter.dispatch(new EventCenter.Event(11006));
        activity.showTopics();
    }
}
