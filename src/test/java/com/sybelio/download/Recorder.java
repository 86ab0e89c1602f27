/*
 * Implements DownloadListener2 for the tests. onSuccess and onError store the url and the result
 * or error, then set done, and onProgress collects each value. await and awaitMain poll a
 * condition while idling the main looper, so callbacks posted there run on the test thread.
 * setUpStorage and clearStatic prepare the context, the free space and the singletons before a
 * test uses the download code.
 */
package com.sybelio.download;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sybelio.error.ErrorInfo;
import com.sybelio.utils.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** Records what a download, upload or unpack reports; await runs the main looper until it ends. */
public class Recorder implements DownloadListener2 {
    public DownloadResult result;
    public ErrorInfo error;
    public String key;
    public final List<Integer> progress = new ArrayList<>();
    /**
     * Volatile, so a write from a worker thread is seen by the polling loop.
     */
    public volatile boolean done;

    /**
     * The app context and 4 GB of free internal storage, as the tasks check it. The cache
     * singletons keep the context of the test that made them, so they are dropped first.
     */
    public static void setUpStorage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Free space is read from the data directory, which must exist on the disk.
        Environment.getDataDirectory().mkdirs();
        // 2^20 blocks are registered as total, free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        clearStatic(CacheFsManager.class, "instance");
        clearStatic(DownloadManager2.class, "instance");
    }

    /**
     * Sets a static field to null by reflection. A missing field fails the test with an
     * AssertionError instead of being ignored.
     */
    public static void clearStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onSuccess(String url, DownloadResult result) {
        this.key = url;
        this.result = result;
        done = true;
    }

    @Override
    public void onError(String url, ErrorInfo errorInfo) {
        this.key = url;
        this.error = errorInfo;
        done = true;
    }

    @Override
    public void onProgress(int progress, String url) {
        this.progress.add(progress);
    }

    public Recorder await() {
        awaitMain(() -> done);
        return this;
    }

    public int code() {
        // 0 when no error was reported, which covers both a success and a call still running.
        return error == null ? 0 : error.getCode();
    }

    public static void awaitMain(BooleanSupplier condition) {
        // Counted in steps: Robolectric may move the clock that System.currentTimeMillis reads.
        for (int step = 0; step < 6000 && !condition.getAsBoolean(); step++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails with its message.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
