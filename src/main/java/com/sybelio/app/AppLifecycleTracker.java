/*
 * Process-wide singleton holding the session id, the last active time and the activity counters
 * that ActivityLifecycleListener updates once init has registered it with the Application. Session
 * ids and active times are both millisecond timestamps kept as decimal strings. Each tracked event
 * goes to LogReporter under one fixed tag and is flushed at once.
 */
package com.sybelio.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;

import java.util.List;

public class AppLifecycleTracker {

	private static AppLifecycleTracker instance;
	
	private Application application;
	
	public String sessionId;
	
	public String lastActiveTime;
	
	int activityCount = 0;
	
	boolean sessionStarted = false;
	
	public static synchronized AppLifecycleTracker getInstance() {
		if (instance == null) {
			instance = new AppLifecycleTracker();
		}
		
		return instance;
	}

	public void init(Application application) {
		this.application = application;
		// 监听 Activity 生命周期事件
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Activity lifecycle callbacks exist only from API 14. Below that no listener is
			// registered, and the session state is never updated.
			this.application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
		}
	}

	public boolean isAppInForeground() {
		if (application == null) {
			return false;
		}
		
		boolean result = false;
		try {
			// Foreground means some running process has exactly this package name and
			// IMPORTANCE_FOREGROUND. A null list, no match or any thrown exception gives false.
			ActivityManager am = (ActivityManager) application.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			String app = application.getApplicationContext().getPackageName();
			List<RunningAppProcessInfo> list = am.getRunningAppProcesses();

			if (list == null)
				return false;

			for (RunningAppProcessInfo info : list) {
				if (info.processName.equals(app) && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public void trackEvent(String eventId) {
		LogReporter.record("m_mJOVpgSN", eventId);
		Logger.flush(null);
	}

	public String getSessionId() {
		return sessionId;
	}

	public void generateSessionId() {
		this.sessionId = (System.currentTimeMillis()) + "";
	}

	public String getLastActiveTime() {
		return lastActiveTime;
	}

	public void setLastActiveTime(String lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}
}
