package com.sybelio.teacher.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sybelio.teacher.AppConfig;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

/**
 * A local server the app's requests are pointed at, and a wait that lets their answers reach the
 * main thread.
 */
public class ApiTestServer {

    public final MockWebServer server = new MockWebServer();

    public ApiTestServer start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
        server.start();
        AppConfig.urlScheme = "http";
        AppConfig.hostWithPort = server.getHostName() + ":" + server.getPort();
        AppConfig.baseUrl = "http://" + AppConfig.hostWithPort;
        return this;
    }

    public void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * Runs the main looper until the condition holds (at most five seconds).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
