/*
 * Robolectric test of the receiver that HomeWatcherRegistry registers for
 * ACTION_CLOSE_SYSTEM_DIALOGS. It starts a page timing and installs a log callback. It then sends
 * the broadcast with the reason "homekey" and afterwards "recentapps". After each broadcast it
 * flushes the logs and counts both the page_homework records on disk and the callback's runs.
 */
package com.sybelio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sybelio.app.HomeWatcherRegistry;
import com.sybelio.log.Logger;
import com.sybelio.log.callback.LogCallback;
import com.sybelio.logupload.LogReporter;
import com.sybelio.utils.FileUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the onFlushed calls of the callback this test installs.
     */
    private int flushed;

    @Test
    public void theRecentAppsKeyWritesThePendingTimingsAndDropsTheLogCallback() throws Exception {
        // The registry keeps one receiver a process; each test has a new application, so it is
        // registered again here as SdkInitializer does at the start.
        HomeWatcherRegistry.unregisterHomeWatcher(app);
        // Clearing the private static homeWatcher field lets registerHomeWatcher make and register
        // a new receiver with this test's application.
        Field watcher = HomeWatcherRegistry.class.getDeclaredField("homeWatcher");
        watcher.setAccessible(true);
        watcher.set(null, null);
        HomeWatcherRegistry.registerHomeWatcher();
        // Exactly one receiver for the action shows that the registration took effect and was not
        // made twice.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).size());

        LogReporter.startStatistic("m_test", "page_homework", "{}", null);
        Logger.setCallback(new LogCallback() {
            @Override
            public void onFlushed(boolean success) {
                flushed++;
            }
        });

        // The home key pauses the screen, which writes the timings itself: the watcher leaves it.
        closeSystemDialogs("homekey");
        assertEquals(0, flushTimings());
        // The callback ran for the flush inside flushTimings, so "homekey" left it in place.
        assertEquals(1, flushed);

        closeSystemDialogs("recentapps");
        assertEquals(1, flushTimings());
        // The count stays at 1 because the second flush did not reach the callback, which
        // "recentapps" had removed; the single timing record is the one that broadcast wrote.
        assertEquals(1, flushed);
    }

    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Idling the main looper delivers the broadcast before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the saved logs and counts the timing records of page_homework among them. */
    private static int flushTimings() throws Exception {
        Logger.flush(null);
        int count = 0;
        for (String path : FileUtils.getFilePaths(Logger.getLogDir().getPath(), "")) {
            JSONArray logs = new JSONArray(FileUtils.readFile(path));
            for (int i = 0; i < logs.length(); i++) {
                if (logs.optJSONObject(i) != null && "page_homework".equals(logs.optJSONObject(i).optString("pageId"))) {
                    count++;
                }
            }
            // Each log file is deleted once counted, so the next call sees only records written
            // after this one.
            new java.io.File(path).delete();
        }
        return count;
    }
}
