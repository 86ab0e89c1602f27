/*
 * Runs a local HTTP server for Robolectric tests and points the app's custom server setting and
 * the API address at it. start must come first: it sets up AppContext and PreferenceUtil, installs
 * the dispatcher, starts the server, and then stores its root URL. Tests set answers by path or
 * queue one-off bodies before the app sends requests. next, idle and waitFor then drive the main
 * looper, so the answers the app gets are handled before the test checks the result.
 */
package com.sybelio.teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sybelio.config.ServerConfig;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * A local server the app is pointed at (the custom server setting, and the API address of the
 * library code): answers by path, else the next answer queued, else a plain success.
 */
public class TestServer {

    /**
     * Public so tests can read recorded requests or call the server directly; next takes requests
     * from it.
     */
    public final MockWebServer server = new MockWebServer();
    /**
     * Path without query mapped to a body, kept for every matching request; a second answer for
     * the same path replaces the first.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    /**
     * One-off bodies, each used by a single request that has no path answer, in the order they
     * were added.
     */
    private final Queue<String> queued = new ConcurrentLinkedQueue<String>();

    public TestServer start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
        // Every request is routed through the public dispatch method, so the lookup order is the
        // same whichever way it is reached.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return TestServer.this.dispatch(request);
            }
        });
        server.start();
        String url = server.url("/").toString();
        // The stored address and the API URL both end in "/", because they come from
        // server.url("/").
        PreferenceUtil.putString("shared_preferences_set", "middle_network_address", url);
        AppConfig.switchServer(AppConfig.SERVER_CUSTOM);
        ServerConfig.setApiUrl(url);
        return this;
    }

    /** Answers every request to path (without its query) with body. */
    public TestServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** Answers the next request whose path has no answer of its own with body. */
    public TestServer enqueue(String body) {
        queued.add(body);
        return this;
    }

    /** The answer to a request: by its path, else the next queued, else a plain success. */
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        // The query is cut off first, so "/v1/a.vpage?x=1" looks up "/v1/a.vpage"; a path without
        // '?' is looked up as it is.
        String body = answers.get(query < 0 ? path : path.substring(0, query));
        if (body == null) {
            // poll returns null on an empty queue, which leads to the default success body below.
            body = queued.poll();
        }
        return new MockResponse().setBody(body != null ? body : "{\"result\":\"success\"}");
    }

    /**
     * Waits for the next request to the path, skipping others and running the main looper
     * meanwhile (the request may follow an answer still to be handled), then lets the app handle
     * the answers.
     */
    public RecordedRequest next(String path) throws InterruptedException {
        // The deadline is checked between polls, so a wait can run at most about 20 ms past thirty
        // seconds.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            // The looper runs after each poll, even one that found nothing, so callbacks posted to
            // the main thread keep moving while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            // Requests to other paths are taken off the server's queue and dropped; a prefix match
            // lets the query string and any longer path through.
            if (request != null && request.getPath().startsWith(path)) {
                idle();
                return request;
            }
        }
        // fail throws AssertionError, so the null return is never reached.
        fail("no request to " + path);
        return null;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Lets the app's requests in flight end and their answers be handled on the main thread. */
    public static void idle() {
        TestMyApplication.settle();
    }

    /** Runs the main looper until done says so, for at most thirty seconds (a busy machine is slow). */
    public static void waitFor(Condition done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.met()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeping before each looper run gives background threads time to post their results.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public interface Condition {
        boolean met();
    }
}
