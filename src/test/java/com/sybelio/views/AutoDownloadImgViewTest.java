/*
 * Runs AutoDownloadImgView against a local MockWebServer that serves two PNG bodies, one 8 pixels
 * wide and then one 6 wide. The first url must be fetched and reported to the load listener. A
 * second view asking for the same url must get the very same drawable with no new request. A new
 * url on the first view must then fetch and show the second image. The width logged beside each
 * url's last segment shows which response was used.
 */
package com.sybelio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.sybelio.teacher.TestServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The teacher's head portrait as the personal screens load it from its url. */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadImgViewTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds entries of the form /file.png:width written by the listener; the tests wait on its
     * size because loading finishes asynchronously.
     */
    private final List<String> loaded = new ArrayList<String>();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPortraitIsDownloadedShownCachedAndReplacedByANewOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers stats for the data directory with ShadowStatFs, so any free-space query
        // against it has figures to read.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        server.enqueue(png(8));
        server.enqueue(png(6));
        server.start();
        AutoDownloadImgView avatar = new AutoDownloadImgView(app);
        avatar.setLoadListener(new AutoDownloadImgView.ImageLoadListener() {
            @Override
            public void onImageLoaded(String url, Drawable image) {
                loaded.add(url.substring(url.lastIndexOf('/')) + ":" + ((BitmapDrawable) image).getBitmap().getWidth());
            }
        });

        avatar.loadImage(server.url("/head/1001_a.png").toString());
        // Blocks until the listener has logged the first load, so the assertions below see a
        // finished download.
        TestServer.waitFor(() -> loaded.size() == 1);
        assertEquals("/1001_a.png:8", loaded.get(0));

        // Another screen showing the same teacher takes it from the cache.
        AutoDownloadImgView other = new AutoDownloadImgView(app);
        other.loadImage(server.url("/head/1001_a.png").toString());
        assertSame(avatar.getDrawable(), other.getDrawable());
        // The request count still being 1 means the queued 6-pixel body is untouched and waits for
        // the next new url.
        assertEquals(1, server.getRequestCount());

        avatar.loadImage(server.url("/head/1001_b.png").toString());
        TestServer.waitFor(() -> loaded.size() == 2);
        assertEquals("/1001_b.png:6", loaded.get(1));
        assertEquals(6, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Encodes a blank bitmap, width by 4 pixels, as PNG to use as a response body.
     */
    private static MockResponse png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }
}
