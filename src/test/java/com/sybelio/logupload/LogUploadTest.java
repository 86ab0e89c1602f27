/*
 * Checks the log upload paths against a MockWebServer set as the teacher/normal reporting URL.
 * uploadLog posts each event as a gzipped JSON array to a URL extended with _c=app:category. A
 * failed post leaves one file in the Logger directory, which LogUploader.startUploadTask later
 * sends and removes. BehaviourLogReporter joins the lines of a report file into one array before
 * sending it through LogUploadCallback. await polls a condition while idling the main looper,
 * because writes and deletes finish off the test thread.
 */
package com.sybelio.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sybelio.config.LogPaths;
import com.sybelio.log.Logger;
import com.sybelio.stat.BehaviourLogReporter;
import com.sybelio.utils.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // The URL keeps its own query; the category is appended after it as _c=teacher:normal.
        LogReporter.setCategoryAndUrl("teacher", "normal", server.url("/log?_l=alert&_type=2").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadLogPostsTheEventGzippedUnderItsAppAndCategory() throws Exception {
        server.enqueue(new MockResponse());

        // The map's entries appear as fields of the event alongside module, op and os.
        LogReporter.uploadLog("homework", "submit", Collections.<String, Object>singletonMap("hid", "h1"));

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/log?_l=alert&_type=2&_c=teacher:normal", sent.getPath());
        JSONObject event = new JSONArray(gunzip(sent)).getJSONObject(0);
        assertEquals("homework", event.getString("module"));
        assertEquals("submit", event.getString("op"));
        assertEquals("h1", event.getString("hid"));
        assertEquals("android", event.getString("os"));
    }

    @Test
    public void aFailedUploadIsKeptLocallyAndSentWithTheCachedLogs() throws Exception {
        final File dir = Logger.getLogDir();
        // Flushes buffered entries before the directory is emptied, so no earlier log is written
        // afterwards and upsets the file count.
        Logger.flush(null);
        for (File old : logFiles(dir)) {
            old.delete();
        }
        // The 500 response is the failure that must leave the event stored locally.
        server.enqueue(new MockResponse().setResponseCode(500));
        LogReporter.uploadLog("homework", "retry_me", null);
        server.takeRequest(30, TimeUnit.SECONDS);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one file: the failed event alone.
                return logFiles(dir).length == 1;
            }
        });

        server.enqueue(new MockResponse());
        // The retry is started explicitly; it must send the cached event and then delete its file.
        LogUploader.getInstance().startUploadTask();

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("retry_me", new JSONArray(gunzip(sent)).getJSONObject(0).getString("op"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logFiles(dir).length == 0;
            }
        });
    }

    @Test
    public void aBehaviourReportSendsItsLinesAsOneArray() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + LogPaths.getBehaviourReportDir());
        dir.mkdirs();
        final File report = new File(dir, "1" + LogPaths.BEHAVIOUR_EXTENSION);
        FileOutputStream out = new FileOutputStream(report);
        // Two CRLF-terminated lines, each a JSON array, which the reporter must join into one
        // outer array.
        out.write("[1,\"a\"]\r\n[2,\"b\"]\r\n".getBytes("UTF-8"));
        out.close();
        server.enqueue(new MockResponse());

        // The reporter gets the same relative directory and extension used to build the file path
        // above.
        new BehaviourLogReporter(RuntimeEnvironment.getApplication(), LogPaths.getBehaviourReportDir(),
                LogPaths.BEHAVIOUR_EXTENSION, new LogUploadCallback(LogUploader.getInstance(), "teacher", "behaviour"))
                .startReport();

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("[[1,\"a\"],[2,\"b\"]]", gunzip(sent));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !report.exists();
            }
        });
    }

    private static File[] logFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, which is counted as
        // no files.
        return files == null ? new File[0] : files;
    }

    private static String gunzip(RecordedRequest request) throws IOException {
        // Request bodies are gzip-compressed; this inflates the body and reads it as UTF-8 text.
        return Okio.buffer(Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before each 10 ms sleep and looper idle; the test fails once 30
        // s have passed.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
