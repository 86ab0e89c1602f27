/*
 * Fragment-activity base with the same auto refresh switch and event logging as MyBaseActivity,
 * but with its own logger.
 */
package com.sybelio.teacher;

import android.os.Bundle;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.app.EventCenter;
import com.sybelio.log.Logger;

/**
 * 老师端FragmentActivity基类
 * <p>
 * As MyBaseActivity, for screens that host support fragments. While auto refresh is on (the
 * default), MyApplication reloads the signed-in teacher's info when the app comes back to the
 * foreground on this screen.
 */
public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventCenter.EventListener {

    /**
     * Tagged with the concrete screen's class name.
     */
    protected Logger baseLogger;

    /**
     * Read by MyApplication when the app returns to the foreground.
     */
    private boolean autoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists while the base class's onCreate
        // runs.
        baseLogger = new Logger(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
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
        // Events arriving before onCreate find no logger and pass without logging.
        if (baseLogger != null && event != null) {
            baseLogger.debug("onEvent: " + event.code);
        }
    }
}
