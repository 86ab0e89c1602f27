package com.sybelio.teacher.register;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.sybelio.config.ServerConfig;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * A local server the app's API code is pointed at, and a signed-in teacher for the screens.
 */
final class RegisterTestServer {

    final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    RegisterTestServer(String teacherJson) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath().replaceAll("\\?.*", ""));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
        server.start();
        String url = "http://" + server.getHostName() + ":" + server.getPort() + "/";
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PreferenceUtil.putString("shared_preferences_set", "middle_network_address", url);
        AppConfig.switchServer(AppConfig.SERVER_CUSTOM);
        ServerConfig.init("teacher_app", url, url, "test");
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001", teacherJson);
    }

    /** Answers every request to path with body. */
    void answer(String path, String body) {
        answers.put(path, body);
    }

    /** The next request to path; requests to other paths are passed over. */
    RecordedRequest take(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Requests that follow an earlier answer go out once the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith(path)) {
                return request;
            }
        }
        fail("no request to " + path);
        return null;
    }

    /** Runs the main looper until the answers have been handed on and condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            Thread.sleep(10);
        }
    }

    void shutdown() throws Exception {
        server.shutdown();
    }
}
