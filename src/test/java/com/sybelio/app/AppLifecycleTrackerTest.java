/*
 * Drives a MyBaseActivity through Robolectric's lifecycle while setting the process importance the
 * tracker is expected to read, then checks the foreground flag, the last active time, the
 * tracker's events read back from the log files and the requests that reach the TestServer. setUp
 * starts a fresh server and resets the tracker's counters and session, and tearDown shuts the
 * server down. setImportance has to be called before each pause and stop, or restart and resume,
 * so the tracker sees the matching state. takeEvents reads the log files and then deletes them, so
 * each call returns only what was logged since the one before.
 */
package com.sybelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import com.sybelio.log.Logger;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app leaving for the background and coming back: the session events (written to the log
 * files), the foreground flag, and MyApplication's reload of the signed-in teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTrackerTest {
    private final AppLifecycleTracker tracker = AppLifecycleTracker.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        // As in a new process: no activity has been created yet.
        tracker.activityCount = 0;
        // Clearing the session flag and id means the first setup in the test opens a new session,
        // whatever an earlier test left behind.
        tracker.sessionStarted = false;
        tracker.sessionId = null;
        tracker.lastActiveTime = null;
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    @Test
    public void backgroundAndReturnAreTrackedAndTheTeacherIsReloaded() throws Exception {
        // Signed in, so the return to the foreground makes the app ask the server for the
        // teacher's info.
        LoginManager.setLoggedIn(true);
        ActivityController<MyBaseActivity> screen = Robolectric.buildActivity(MyBaseActivity.class).setup();
        // setup runs create, start and resume, so the first session already exists here and its id
        // tags the one event logged so far.
        String first = tracker.getSessionId();
        assertEquals(Collections.singletonList("o_QwgkAVeb@" + first), takeEvents());
        assertTrue(tracker.isAppInForeground());

        // Home: the process drops to the background and the screen stops.
        setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        long left = System.currentTimeMillis();
        screen.pause().stop();
        assertFalse(tracker.isAppInForeground());
        // The last active time is kept as a string of epoch milliseconds and is set no earlier
        // than the moment taken just before stop.
        assertTrue(Long.parseLong(tracker.getLastActiveTime()) >= left);
        assertEquals(Collections.singletonList("o_JOvffwuG@" + first), takeEvents());

        // Back within ten minutes: the session goes on and the teacher's info is loaded again.
        setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        screen.restart().resume();
        assertEquals(Collections.singletonList("o_K3ONbdds@" + first), takeEvents());
        // Waits up to 30 seconds for the reload request to arrive.
        assertTrue(server.server.takeRequest(30, TimeUnit.SECONDS).getPath().startsWith("/v1/teacher/info.vpage"));

        // Away for ten minutes on a screen without auto refresh: a new session, no reload.
        setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        screen.pause().stop();
        // Throws away the events of this second stop, so the next check sees only those of the
        // return.
        takeEvents();
        // Backdates the last activity by exactly 600000 ms, so the return at the ten-minute mark
        // counts as a new session.
        tracker.setLastActiveTime(String.valueOf(System.currentTimeMillis() - 10 * 60 * 1000));
        screen.get().setAutoRefresh(false);
        setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        screen.restart().resume();
        assertNotEquals(first, tracker.getSessionId());
        assertEquals(Collections.singletonList("o_K3ONbdds@" + tracker.getSessionId()), takeEvents());
        // Still one request in all: the reload seen earlier, and none on this return.
        assertEquals(1, server.server.getRequestCount());
    }

    /**
     * Replaces the shadow ActivityManager's process list with one entry for this package and pid,
     * at the given importance.
     */
    private void setImportance(int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = importance;
        List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
        processes.add(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** The tracker's events written to the log files since the last call, as op@session_id. */
    private static List<String> takeEvents() throws Exception {
        List<String> events = new ArrayList<String>();
        // Every file in the log directory is read as a JSON array of entries; entries that are not
        // objects give null from optJSONObject and are skipped.
        for (String path : FileUtils.getFilePaths(Logger.getLogDir().getPath(), "")) {
            JSONArray logs = new JSONArray(FileUtils.readFile(path));
            for (int i = 0; i < logs.length(); i++) {
                JSONObject log = logs.optJSONObject(i);
                if (log != null && "m_mJOVpgSN".equals(log.optString("module"))) {
                    events.add(log.getString("op") + "@" + log.getString("session_id"));
                }
            }
            // Deleting each file once it is read is what limits the next call to newer events.
            new File(path).delete();
        }
        return events;
    }
}
