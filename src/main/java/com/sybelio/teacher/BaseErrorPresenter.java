/*
 * Abstract presenter that adds a one-way detached flag and event logging to the handleIntent, init
 * and refresh steps its subclasses implement, with states reported to the screen through
 * ErrorViewListener.
 */
package com.sybelio.teacher;

import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.log.Logger;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * Base of the presenters that drive a screen with an error/loading view. The screen hands its
 * intent to handleIntent, init loads from the server and refresh shows what is loaded. The screen
 * (the presenter's context) implements ErrorViewListener and is told the state of each load.
 */
public abstract class BaseErrorPresenter implements EventCenter.EventListener {

    /**
     * Implemented by the screen that shows the presenter's loading, success and error states.
     * errorIcon is a drawable id, or -1 to keep the current icon.
     */
    public interface ErrorViewListener {
        void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorIcon, String errorMsg);
    }

    /**
     * Starts false and is only ever set, never cleared; checking it before touching the screen is
     * left to subclasses.
     */
    private boolean detached = false;

    public abstract void handleIntent(Intent intent);

    public abstract void init();

    public abstract void refresh();

    /**
     * Called when the screen goes away; results arriving later are no longer shown.
     */
    public void detach() {
        detached = true;
    }

    public boolean isDetached() {
        return detached;
    }

    /**
     * Events the presenter registered for pass here first; subclasses handle their codes after
     * calling super.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        if (event != null) {
            // Null events are ignored, and the tag is the concrete subclass's name, so the log
            // shows which presenter got the event.
            Logger.debug(getClass().getSimpleName(), "onEvent: " + event.code);
        }
    }
}
