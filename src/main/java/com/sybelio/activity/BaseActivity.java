/*
 * Base for plain activities that reports each lifecycle step to the shared TopActivityTracker
 * singleton and gives every subclass a Logger tagged with its runtime class name. Leaving the
 * foreground flushes pending statistics through LogReporter and clears the Logger callback before
 * super.onPause runs. Back presses finish the activity unless a subclass intercepts them.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;

/** 基类Activity **/

public class BaseActivity extends Activity {

    private static TopActivityTracker tracker = TopActivityTracker.getInstance();

    protected Logger logger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.onActivityCreated(this);
        logger = new Logger(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        tracker.onActivityPaused(this);
        LogReporter.flushStatistics();
        Logger.setCallback(null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        tracker.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The tracker gets the destroyed event here and again from onDestroy once the finished
        // activity is torn down.
        tracker.onActivityDestroyed(this);
        super.finish();
    }
    /**
     * Subclasses return true to stop a back press from finishing the activity and handle it
     * themselves.
     */
    protected boolean shouldInterceptBack(){
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!shouldInterceptBack()) {
            finish();
        }

    }

}
