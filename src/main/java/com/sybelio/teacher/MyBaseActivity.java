/*
 * Activity base that adds a window setup helper, a per-screen auto refresh switch and logging of
 * received events.
 */
package com.sybelio.teacher;

import android.view.Window;
import android.view.WindowManager;

import com.sybelio.activity.BaseActivity;
import com.sybelio.app.EventCenter;

/**
 * 老师端Activity基类
 * <p>
 * Screens register themselves with EventCenter for the codes they want and override onEvent,
 * calling super first. While auto refresh is on (the default), MyApplication reloads the signed-in
 * teacher's info when the app comes back to the foreground on this screen.
 */
public class MyBaseActivity extends BaseActivity implements EventCenter.EventListener {

    /**
     * Read by MyApplication's foreground tracker; a screen turns it off with setAutoRefresh(false)
     * to skip the reload.
     */
    private boolean autoRefresh = true;

    /**
     * Must run before setContentView: the title bar is removed, and the status bar is hidden when
     * fullScreen is true and shown otherwise.
     */
    protected void initWindow(boolean fullScreen) {
        // Android rejects a window feature request once content has been set, which is why this
        // has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Clearing the flag also undoes a full-screen flag set earlier on the same window.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * Every event this screen registered for passes here first; subclasses handle their codes
     * after calling super.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        // logger comes from BaseActivity; while it is null, events pass without logging.
        if (logger != null && event != null) {
            logger.debug("onEvent: " + event.code);
        }
    }
}
