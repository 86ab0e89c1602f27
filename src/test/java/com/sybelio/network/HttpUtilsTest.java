/*
 * Checks HttpUtils.request against a local MockWebServer. The tests cover what goes out on the
 * wire (method, form body, Cookie header, gzip), how the answer comes back, how Set-Cookie headers
 * land in CookieUtil's per-host store, and which RequestException code each failure becomes. Every
 * test starts from a freshly initialised application context, an emptied cookie store and a newly
 * started server.
 */
package com.sybelio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sybelio.network.HttpUtils.HttpMethod;
import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The cookie store is process-wide, so without clearing it the cookie test would also see
        // cookies set by earlier tests.
        CookieUtil.clearCookies();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postSendsFormAndCookieAndWrapsBodyWithHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\"}").addHeader("X-Trace", "7"));

        NetworkResponse response = HttpUtils.request(HttpMethod.HTTP_METHOD_POST, server.url("/v1/login.api").toString(),
                new FormBody.Builder().add("user", "u1").build(), "sid=abc");

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("user=u1", request.getBody().readUtf8());
        assertEquals("sid=abc", request.getHeader("Cookie"));
        // The body handed back is not the server's text but a JSON envelope that holds that text
        // under BODY_KEY. Headers are read separately from getHeaders.
        JSONObject envelope = new JSONObject(response.getBody());
        assertEquals("{\"result\":\"success\"}", envelope.getString(HttpUtils.BODY_KEY));
        assertEquals("7", response.getHeaders().get("X-Trace"));
    }

    @Test
    public void compressedPostIsGzippedAndGzippedAnswerIsInflated() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(StringUtils.gzip("[\"ok\"]")))
                .addHeader("Content-Encoding", "gzip"));

        NetworkResponse response = HttpUtils.request(HttpMethod.HTTP_METHOD_POST_COMPRESS, server.url("/log").toString(),
                new FormBody.Builder().add("_log", "[{\"op\":\"x\"}]").build());

        RecordedRequest request = server.takeRequest();
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        // The recorded body must be inflated before comparing. It then equals the _log value
        // alone, with no "_log=" key and no URL encoding.
        String sent = Okio.buffer(Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8();
        assertEquals("[{\"op\":\"x\"}]", sent);
        assertEquals("[\"ok\"]", new JSONObject(response.getBody()).getString(HttpUtils.BODY_KEY));
    }

    @Test
    public void setCookieIsKeptPerHostAndAnExpiredOneRemovesIt() throws Exception {
        String url = server.url("/v1/login.api").toString();
        // The first answer sets two cookies. The second sends sid again with Max-Age=0, which must
        // delete it.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/v1").addHeader("Set-Cookie", "uid=7"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=gone; Path=/v1; Max-Age=0"));

        HttpUtils.request(HttpMethod.HTTP_METHOD_GET, url);
        // The lookup at the bare origin still returns sid although its Path is /v1. Both cookies
        // are joined with "; " in the order they were set.
        assertEquals("sid=abc; uid=7", CookieUtil.getCookies("http://" + server.getHostName() + ":" + server.getPort()));
        // Another host gets an empty string, not null.
        assertEquals("", CookieUtil.getCookies("http://other.example/"));

        HttpUtils.request(HttpMethod.HTTP_METHOD_GET, url);
        // After the Max-Age=0 answer only uid remains.
        assertEquals("uid=7", CookieUtil.getCookie(url));
    }

    @Test
    public void httpErrorAndBrokenConnectionBecomeRequestExceptions() throws Exception {
        // An HTTP 500 status surfaces as error code 30001 rather than as a body.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertErrorCode(30001, server.url("/x").toString());

        String url = server.url("/x").toString();
        // With the server shut down the connection itself fails, which surfaces as 3004.
        server.shutdown();
        assertErrorCode(3004, url);
    }

    /**
     * Fails if request returns normally. Any exception other than RequestException propagates and
     * fails the test as well.
     */
    private static void assertErrorCode(int code, String url) throws Exception {
        try {
            HttpUtils.request(HttpMethod.HTTP_METHOD_GET, url);
            fail("no error");
        } catch (RequestException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
