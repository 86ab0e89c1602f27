/*
 * Sends requests through LogRequest to a local MockWebServer and waits on the main looper for the
 * ResultListener callback. The parser's input, the success subject and the error code are recorded
 * in fields. One test checks how RequestParams are split between query and body. The other walks
 * each failure kind to the error code the listener receives, including failures that never reach
 * the server.
 */
package com.sybelio.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sybelio.logupload.LogRequest;
import com.sybelio.utils.AppContext;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request pipeline every API call rests on (BaseRequest, TransactionManager, HttpUtils), run
 * through LogRequest against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    private MockWebServer server;
    /**
     * These fields are set by the listener and the parser and read by awaitResult. A null value
     * means no callback has arrived yet.
     */
    private BaseResponse succeeded;
    private Integer failedWith;
    private String parsedText;

    /**
     * Shared by every request in a test. Each callback sets exactly one of the two result fields.
     */
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(BaseResponse subject) {
            succeeded = subject;
        }

        @Override
        public void onError(int errorCode) {
            failedWith = errorCode;
        }
    };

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

    @Test
    public void postValuesGoInTheBodyOthersInTheQueryAndTheAnswerIsParsed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\"}"));

        request(server.url("/v1/clazz.api").toString(), parserReturning(0)).request(params());

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        // The unflagged page parameter goes in the query string. Token, flagged true in its
        // ParamValue, goes in the form body.
        assertEquals("/v1/clazz.api?page=2", sent.getPath());
        assertEquals("token=t1", sent.getBody().readUtf8());
        awaitResult();
        // The parser receives the raw response text unchanged.
        assertEquals("{\"result\":\"success\"}", parsedText);
        assertEquals(0, succeeded.getErrorCode());
        assertNull(failedWith);
    }

    @Test
    public void failuresReachTheListenerAsErrorCodes() throws Exception {
        String url = server.url("/v1/clazz.api").toString();

        server.enqueue(new MockResponse().setBody("{}"));
        // A parser result with a non-zero code turns a well-formed answer into onError with that
        // same code.
        assertEquals(401, runForError(url, parserReturning(401)));

        server.enqueue(new MockResponse().setResponseCode(500));
        // HTTP 500 becomes 30001 here too, the same code HttpUtils raises.
        assertEquals(30001, runForError(url, parserReturning(0)));

        server.enqueue(new MockResponse().setBody("<html>"));
        // An ApiParseException thrown by the parser reaches the listener as 2002.
        assertEquals(2002, runForError(url, new ResponseParser<BaseResponse>() {
            @Override
            public BaseResponse parse(String result) throws ApiParseException {
                throw new ApiParseException("not json: " + result);
            }
        }));

        // A URL with no scheme or host fails as 2001 without any request reaching the server.
        assertEquals(2001, runForError("no-host-here", parserReturning(0)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the request fails with 30000 before anything is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(30000, runForError(url, parserReturning(0)));
        // Only the "{}", 500 and "<html>" cases reached the server, so the bad-URL and no-network
        // cases must stop before sending.
        assertEquals(3, server.getRequestCount());
    }

    /**
     * Clears both result fields so awaitResult waits for this request's own callback. Returning
     * failedWith unboxes it, which is safe once awaitResult has seen succeeded stay null.
     */
    private int runForError(String url, ResponseParser<BaseResponse> parser) throws Exception {
        failedWith = null;
        succeeded = null;
        request(url, parser).request(params());
        awaitResult();
        assertNull(succeeded);
        return failedWith;
    }

    private LogRequest<ApiParameter, BaseResponse> request(String url, ResponseParser<BaseResponse> parser) {
        // The log type and the empty string are fixed here. Only the parser and the URL vary
        // between tests.
        return new LogRequest<ApiParameter, BaseResponse>(parser, listener, LogRequest.LogType.UP_LOAD_USER_DEFINE,
                "", url);
    }

    private ResponseParser<BaseResponse> parserReturning(final int code) {
        return new ResponseParser<BaseResponse>() {
            @Override
            public BaseResponse parse(String result) {
                parsedText = result;
                return new BaseResponse(code);
            }
        };
    }

    private static ApiParameter params() {
        return new ApiParameter() {
            @Override
            public RequestParams buildParameter() {
                RequestParams params = new RequestParams();
                // Passing true marks token as a body value; page, built without the flag, goes in
                // the query.
                params.put("token", new RequestParams.ParamValue("t1", true));
                params.put("page", new RequestParams.ParamValue("2"));
                return params;
            }
        };
    }

    /**
     * The callbacks are posted to the main looper, so it is idled every 10 ms until one arrives,
     * for at most 30 seconds.
     */
    private void awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (succeeded == null && failedWith == null) {
            if (System.currentTimeMillis() > end) {
                fail("no callback");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
