/*
 * Checks that ImageCodeHelper fetches a new picture each time it refreshes its token, using a
 * MockWebServer set as the API base URL. Each refresh must produce a new token and request
 * /v1/captcha.vpage?captchaToken=<token>. The first response, a small PNG, must be reported to the
 * load callback as a success with that same token, and the token-change callback must fire once
 * per refresh.
 */
package com.sybelio.library.views.imagecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.sybelio.config.ServerConfig;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.AppContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageCodeHelperTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // StatFs for the data directory reports 1<<20 (1048576) as the block count, the free
        // blocks and the available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        server = new MockWebServer();
        server.start();
        // Points every API call at the mock server's root, so the helper's request reaches it.
        ServerConfig.setApiUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eachRefreshFetchesThePictureOfANewToken() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 4 bitmap encoded as PNG gives a body that can be decoded; two copies are queued
        // because each refresh makes one request.
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        final List<String> shown = new ArrayList<>();
        final List<String> changed = new ArrayList<>();
        ImageCodeHelper helper = new ImageCodeHelper();
        helper.load(new AutoDownloadImgView(RuntimeEnvironment.getApplication()),
                (success, token) -> shown.add(success + ":" + token), changed::add);

        helper.refresh();
        // The token is read right after refresh returns and before the request is taken, so
        // refresh must set it synchronously.
        String first = helper.getToken();
        RecordedRequest request = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/v1/captcha.vpage?captchaToken=" + first, request.getPath());
        long end = System.currentTimeMillis() + 30000;
        // The load result is posted through the main looper, so the looper is polled with idle for
        // up to 30 s.
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("true:" + first, shown.get(0));

        helper.refresh();
        assertNotEquals(first, helper.getToken());
        assertEquals("/v1/captcha.vpage?captchaToken=" + helper.getToken(),
                server.takeRequest(30, TimeUnit.SECONDS).getPath());
        // One change callback per refresh, two in total.
        assertEquals(2, changed.size());
    }
}
