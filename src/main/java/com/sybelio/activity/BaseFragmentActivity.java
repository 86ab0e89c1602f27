/*
 * Same lifecycle reporting as BaseActivity but for support-library FragmentActivity hosts: events
 * go to the same TopActivityTracker singleton, each instance gets a Logger named after its runtime
 * class, and onPause flushes statistics and clears the Logger callback before calling super. It
 * has no back-press hook, so back handling stays the FragmentActivity default.
 */
package com.sybelio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;

public class BaseFragmentActivity extends FragmentActivity {
    private static TopActivityTracker tracker = TopActivityTracker.getInstance();

    protected Logger logger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.onActivityCreated(this);
        logger = new Logger(getClass().getName());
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
    protected void onResume() {
        super.onResume();
        tracker.onActivityResumed(this);
    }

    @Override
    public void finish() {
        tracker.onActivityDestroyed(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        tracker.onActivityDestroyed(this);
        super.onDestroy();

    }
}
