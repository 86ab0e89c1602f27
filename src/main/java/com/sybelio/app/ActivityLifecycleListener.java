/*
 * Turns activity lifecycle callbacks into session tracking on the shared AppLifecycleTracker,
 * reading and writing its package-private counter and flag directly. The first created activity
 * opens a session. A start after the app left the foreground logs a return and may roll the
 * session id. A stop that leaves no foreground process closes the session and stamps the last
 * active time.
 */
package com.sybelio.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sybelio.utils.StringUtils;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	
	final AppLifecycleTracker tracker;
	
	ActivityLifecycleListener(AppLifecycleTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Setting sessionStarted here keeps the following onActivityStarted from also logging the
		// return event for a cold start.
		if (tracker.activityCount == 0) {
			tracker.sessionStarted = true;
			tracker.generateSessionId();
			tracker.trackEvent("o_QwgkAVeb");
		}

		tracker.activityCount++;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		final long currentTimeMillis = System.currentTimeMillis();

		String lastActiveTime = tracker.getLastActiveTime();

		if (StringUtils.isEmpty(tracker.getSessionId())) {
			tracker.generateSessionId();
		}

		if(!tracker.sessionStarted) {
			if (StringUtils.isEmpty(lastActiveTime)) {
				tracker.setLastActiveTime((currentTimeMillis) + "");
			}

			// 判断时间间隔,如果大于等于十分钟, 则生成新的session id
			Long timeGap = (currentTimeMillis - Long.parseLong(tracker.getLastActiveTime()))
					/ (1000 * 60);
			// The gap is counted in whole minutes. A gap of 600000 ms gives 10 and a new id, while
			// 599999 ms gives 9 and keeps the id. A just-filled empty time gives 0.
			if (timeGap >= 10) {
				tracker.generateSessionId();
			}

			tracker.trackEvent("o_K3ONbdds");

			tracker.sessionStarted = true;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (!tracker.isAppInForeground()) {
			tracker.sessionStarted = false;
			
			String currentTime = (System.currentTimeMillis()) + "";
			tracker.setLastActiveTime(currentTime + "");
			
			tracker.trackEvent("o_JOvffwuG");
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (!tracker.isAppInForeground()) {
			tracker.sessionStarted = false;
		}
	}

}
