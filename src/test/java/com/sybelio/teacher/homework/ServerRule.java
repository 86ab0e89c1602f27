package com.sybelio.teacher.homework;

import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.api.ApiEndpoint;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * A local server the app's requests go to, answering each endpoint with what the test set for it,
 * and a primary school English teacher signed in.
 */
public class ServerRule extends ExternalResource {

    private final TestServer api = new TestServer();

    @Override
    protected void before() throws Throwable {
        api.start();
        SignedInTeacher.save("{\"user_id\":1001,\"subject\":\"ENGLISH\",\"ktwelve\":\"PRIMARY_SCHOOL\"}");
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
        api.answer(ApiEndpoint.getPath(endpoint), "{\"result\":\"success\"" + (fields.isEmpty() ? "" : "," + fields) + "}");
    }

    /**
     * Answers the endpoint with a server error.
     */
    public void refuse(ApiEndpoint endpoint, int code, String message) {
        api.answer(ApiEndpoint.getPath(endpoint), "{\"result\":\"" + code + "\",\"message\":\"" + message + "\"}");
    }

    /**
     * Answers the endpoint with a failed result that carries neither a code number nor a message.
     */
    public void fail(ApiEndpoint endpoint) {
        api.answer(ApiEndpoint.getPath(endpoint), "{\"result\":\"fail\"}");
    }

    /**
     * Waits for the next request to the endpoint, skipping others, and lets the app handle the
     * answers; returns the request's decoded query and form body.
     */
    public String next(ApiEndpoint endpoint) throws Exception {
        RecordedRequest request = api.next(ApiEndpoint.getPath(endpoint));
        return URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
    }

    /**
     * Lets the app's requests in flight end and their answers be handled on the main thread.
     */
    public static void idle() {
        TestServer.idle();
    }
}
