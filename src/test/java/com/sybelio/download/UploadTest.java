/*
 * Drives UploadManager against a local MockWebServer and checks what leaves the device and what
 * comes back. A filled request must go out as one multipart call carrying the cookie, the file
 * bytes and a signature over its text parts. An empty request must fail before any network call,
 * and a 500 answer must become a failure code. Each test hands a Recorder to upload as the
 * callback and a supplier of the request, then waits on the Recorder before asserting. setUp must
 * run first so the config points at the running server.
 */
package com.sybelio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.log.Logger;
import com.sybelio.utils.NativeUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * JUnit builds a new test instance, and so a new server, for every test, so queued answers
     * never carry over between tests.
     */
    private final MockWebServer server = new MockWebServer();
    private UploadManager.UploadConfig config;

    @Before
    public void setUp() throws Exception {
        Recorder.setUpStorage();
        server.start();
        // The base host is the server's root URL, so the relative api path "v1/upload.api" arrives
        // as "/v1/upload.api", as the first test asserts.
        final String host = server.url("/").toString();
        // The cookie returned here is what the Cookie header assertion expects, and ifNeedAnd
        // returning false picks the signing form checked at the end of the first test.
        config = new UploadManager.UploadConfig() {
            public String getCookies() {
                return "uid=1";
            }

            public String getSecretKey() {
                return "";
            }

            public String getBaseHost() {
                return host;
            }

            public boolean ifNeedAnd() {
                return false;
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The local logs written meanwhile go to this test's storage, not to a later test.
        Logger.flush(null);
    }

    @Test
    public void uploadsASignedFormWithTheFile() throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.mp3");
        voice.getParentFile().mkdirs();
        Files.write(voice.toPath(), "voice-bytes".getBytes(StandardCharsets.UTF_8));
        final MultipartUploadRequest request = new MultipartUploadRequest();
        request.addTextPart("homework_id", "42");
        request.addFilePart("file", voice.getPath());
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\"}"));

        Recorder r = new Recorder();
        UploadManager.getInstance().upload(config, "v1/upload.api", r, () -> request);
        // Blocks until the Recorder has its answer; without it the assertions below would race the
        // upload.
        r.await();

        // The server's raw body comes back through the result's getPath.
        assertEquals("{\"result\":\"success\"}", r.result.getPath());
        // At least one progress callback fired while the request was sent.
        assertFalse(r.progress.isEmpty());
        // takeRequest returns the first recorded request with its path, headers and body.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/v1/upload.api", sent.getPath());
        assertEquals("uid=1", sent.getHeader("Cookie"));
        String body = sent.getBody().readUtf8();
        assertTrue(body.contains("voice-bytes"));
        // Only the text parts are signed, without the trailing "&" when ifNeedAnd is false.
        assertTrue(body.contains(NativeUtil.md5("homework_id=42")));
    }

    @Test
    public void aRequestWithoutPartsFailsWithoutBeingSent() {
        Recorder r = new Recorder();
        UploadManager.getInstance().upload(config, "v1/upload.api", r, () -> new MultipartUploadRequest());
        // No await here: the code is read straight after upload returns, so an empty request is
        // reported before any network work.
        assertEquals(5001, r.code());
        // A count of 0 shows the empty request never reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aServerErrorFailsTheUpload() {
        final MultipartUploadRequest request = new MultipartUploadRequest();
        request.addTextPart("homework_id", "42");
        // A bare 500 status with no body.
        server.enqueue(new MockResponse().setResponseCode(500));

        Recorder r = new Recorder();
        UploadManager.getInstance().upload(config, "v1/fail.api", r, () -> request);
        r.await();

        // The HTTP failure gives 5006, a different code from the 5001 of an empty request.
        assertEquals(5006, r.code());
    }
}
