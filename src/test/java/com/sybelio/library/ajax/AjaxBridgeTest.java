/*
 * Tests AjaxBridge, which takes a JSON request description from a web page, makes the HTTP call
 * and answers through an AjaxCallback named after the page's success or error handler. Each test
 * enqueues the server answer, builds the JSON with request, passes it to requestProxy, and then
 * runs the main looper in await until the callback is reached. The checks cover the form body, the
 * Base64 answer with its callbackId and status, a form field without a value, and the error
 * message after a 500.
 */
package com.sybelio.library.ajax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.sybelio.library.ajax.bridge.AjaxBridge;
import com.sybelio.library.ajax.bridge.AjaxCallback;
import com.sybelio.utils.AppContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AjaxBridgeTest {
    private MockWebServer server;
    /**
     * Form data as a page would send it; a test may replace it before calling request.
     */
    private String data = "grade=3&name=li";

    /**
     * Keeps the handler name and the first argument of the single answer; method stays null until
     * that answer comes.
     */
    static class PageCallback implements AjaxCallback {
        String method;
        JSONObject result;

        @Override
        public void onResult(String method, Object[] args) {
            this.method = method;
            result = (JSONObject) args[0];
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String request(String method, String contentType) throws Exception {
        JSONObject json = new JSONObject();
        // The callbackId must come back unchanged in both the success and the error answer.
        json.put("callbackId", "7");
        json.put("url", server.url("/page/data").toString());
        json.put("method", method);
        json.put("data", data);
        json.put("contentType", contentType);
        // The answer's method is one of these handler names.
        json.put("successHandler", "onAjaxOk");
        json.put("errorHandler", "onAjaxFail");
        return json.toString();
    }

    private void await(PageCallback callback) throws InterruptedException {
        // Waits up to 30 s, idling the main looper every 20 ms so posted work can run; the
        // assertion fails the test if no answer came.
        long end = System.currentTimeMillis() + 30000;
        while (callback.method == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the page", callback.method);
    }

    @Test
    public void pageRequestIsSentAsFormAndTheAnswerGoesBackBase64() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        PageCallback callback = new PageCallback();

        // FORM_CONTENT_TYPE has the data sent as a form body.
        new AjaxBridge(callback).requestProxy(request("POST", ParameterBuilder.FORM_CONTENT_TYPE));
        await(callback);

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        String body = sent.getBody().readUtf8();
        assertEquals(true, body.contains("grade=3") && body.contains("name=li"));
        assertEquals("onAjaxOk", callback.method);
        assertEquals("7", callback.result.getString("callbackId"));
        assertEquals("200", callback.result.getString("status"));
        // The data field is Base64 text; flag 0 is Base64.DEFAULT.
        String data = new String(Base64.decode(callback.result.getString("data"), 0), "utf-8");
        assertEquals(true, data.contains("{\"ok\":1}"));
    }

    @Test
    public void formFieldWithoutValueKeepsTheOtherFields() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        PageCallback callback = new PageCallback();
        // "all" has no '=', yet the body must keep grade=3 and send all as an empty field, all=.
        data = "grade=3&all";

        new AjaxBridge(callback).requestProxy(request("POST", ParameterBuilder.FORM_CONTENT_TYPE));
        await(callback);

        String body = server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8();
        assertEquals(true, body.contains("grade=3") && body.contains("all="));
    }

    @Test
    public void failedRequestCallsTheErrorHandlerWithAMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        PageCallback callback = new PageCallback();

        // A GET with an empty content type.
        new AjaxBridge(callback).requestProxy(request("GET", ""));
        await(callback);

        assertEquals("GET", server.takeRequest(30, TimeUnit.SECONDS).getMethod());
        assertEquals("onAjaxFail", callback.method);
        assertEquals("7", callback.result.getString("callbackId"));
        // After the 500 the page receives this fixed errorMsg text.
        assertEquals("网络异常，请检查后重试", callback.result.getString("errorMsg"));
    }
}
