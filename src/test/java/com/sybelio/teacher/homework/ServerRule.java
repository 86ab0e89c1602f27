package com.sybelio.teacher.homework;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.utils.PreferenceUtil;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A local server the app's requests go to, answering each endpoint with what the test set for it,
 * and a primary school English teacher signed in.
 */
public class ServerRule extends ExternalResource {

    private final ApiTestServer api = new ApiTestServer();
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();

    @Override
    protected void before() throws Throwable {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        EventCenter.init();
        HomeworkDataStore.getInstance().resetAll();
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"subject\":\"ENGLISH\",\"ktwelve\":\"PRIMARY_SCHOOL\"}");
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = "{\"result\":\"success\"}";
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().startsWith(answer.getKey())) {
                        body = answer.getValue();
                    }
                }
                return new MockResponse().setBody(body);
            }
        });
        api.start();
    }

    @Override
    protected void after() {
        try {
            api.shutdown();
        } catch (Exception e) {
            // the server is gone already
        }
    }

    /**
     * Answers the endpoint with "result":"success" and the given fields, e.g. "\"a\":1".
     */
    public void answer(ApiEndpoint endpoint, String fields) {
        answers.put(ApiEndpoint.getPath(endpoint), "{\"result\":\"success\"" + (fields.isEmpty() ? "" : "," + fields) + "}");
    }

    /**
     * Answers the endpoint with a server error.
     */
    public void refuse(ApiEndpoint endpoint, int code, String message) {
        answers.put(ApiEndpoint.getPath(endpoint), "{\"result\":\"" + code + "\",\"message\":\"" + message + "\"}");
    }

    /**
     * Waits for the next request to the endpoint, skipping others, and lets the app handle the
     * answers; returns the request's decoded query and form body.
     */
    public String next(ApiEndpoint endpoint) throws Exception {
        while (true) {
            RecordedRequest request = api.server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + ApiEndpoint.getPath(endpoint), request);
            if (request.getPath().startsWith(ApiEndpoint.getPath(endpoint))) {
                String sent = URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
                idle();
                return sent;
            }
        }
    }

    /**
     * Runs the main looper until the answers in flight have been handled.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
