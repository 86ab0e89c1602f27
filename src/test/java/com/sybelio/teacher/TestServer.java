package com.sybelio.teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local server the app is pointed at (the custom server setting): answers by path, a plain
 * success for any other path.
 */
public class TestServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<String, String>();

    public TestServer start() throws Exception {
        server.setDispatcher(this);
        server.start();
        PreferenceUtil.putString("shared_preferences_set", "middle_network_address", server.url("/").toString());
        AppConfig.switchServer(AppConfig.SERVER_CUSTOM);
        return this;
    }

    public TestServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        String body = answers.get(query < 0 ? path : path.substring(0, query));
        return new MockResponse().setBody(body != null ? body : "{\"result\":\"success\"}");
    }

    /**
     * Waits for the next request to the path, skipping others and running the main looper
     * meanwhile (the request may follow an answer still to be handled), then lets the app handle
     * the answers.
     */
    public RecordedRequest next(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (request != null && request.getPath().startsWith(path)) {
                for (int i = 0; i < 25; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return request;
            }
        }
        fail("no request to " + path);
        return null;
    }

    /** Runs the main looper until done says so, for at most five seconds. */
    public static void waitFor(Condition done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.met()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public interface Condition {
        boolean met();
    }
}
