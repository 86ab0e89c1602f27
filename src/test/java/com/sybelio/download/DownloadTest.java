/*
 * Serves a fixed 100000-byte body from MockWebServer and drives DownloadManager2, CachedDownloader
 * and DownloadTask through a Recorder. The tests check the cached file's bytes, the request
 * counts, the Range header and the error code each failure is reported with. setUp resets storage
 * and the cache singletons before the server starts, so every test downloads into its own cache.
 * Each response is enqueued before the download that consumes it.
 */
package com.sybelio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;
import android.os.Environment;

import com.sybelio.log.Logger;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final MockWebServer server = new MockWebServer();
    private final byte[] data = new byte[100000];

    @Before
    public void setUp() throws Exception {
        Recorder.setUpStorage();
        // A fixed seed gives the same bytes on every run, so a mismatch always points at the
        // download.
        new Random(7).nextBytes(data);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The local logs written meanwhile go to this test's storage, not to a later test.
        Logger.flush(null);
    }

    /**
     * A Buffer body sends the bytes exactly as given, with no text encoding.
     */
    private static MockResponse body(byte[] bytes) {
        return new MockResponse().setBody(new Buffer().write(bytes));
    }

    @Test
    public void downloadsWithProgressIntoTheCache() throws Exception {
        server.enqueue(body(data));
        String url = server.url("/file.bin").toString();
        Recorder first = new Recorder();
        // await runs the main looper until onSuccess or onError has set done.
        DownloadManager2.getInstance().download(first, url);
        first.await();

        assertNull(first.error);
        assertArrayEquals(data, Files.readAllBytes(first.result.getFile().toPath()));
        // Progress was reported at least once.
        assertFalse(first.progress.isEmpty());
        // The second caller is served from the cache without a request.
        Recorder second = new Recorder();
        DownloadManager2.getInstance().download(second, url);
        second.await();
        assertEquals(first.result.getFile(), second.result.getFile());
        // One request served both downloads, because the second found the file left by the first.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void resumesAPartialFileWithARangeRequest() throws Exception {
        String url = server.url("/resume.bin").toString();
        // This is the path the cache uses for the url's unfinished download, so 40000 bytes
        // written there look like an interrupted transfer.
        File partial = CacheFsManager.getCacheFile(RuntimeEnvironment.getApplication(), url, 0, true);
        Files.write(partial.toPath(), Arrays.copyOf(data, 40000));
        server.enqueue(body(data));
        // The first response is the full body for the first request; the second is a 206 carrying
        // the remaining 60000 bytes.
        server.enqueue(body(Arrays.copyOfRange(data, 40000, data.length)).setResponseCode(206));

        Recorder r = new Recorder();
        DownloadManager2.getInstance().download(r, url);
        r.await();

        // The first request is skipped. The Range header is checked on the second request, which
        // asks to start at byte 40000.
        server.takeRequest();
        assertEquals("bytes=40000-", server.takeRequest().getHeader("Range"));
        // The 40000 kept bytes plus the 60000 served make up the whole body.
        assertArrayEquals(data, Files.readAllBytes(r.result.getFile().toPath()));
    }

    @Test
    public void aServerIgnoringTheRangeRestartsFromTheFirstByte() throws Exception {
        String url = server.url("/norange.bin").toString();
        File partial = CacheFsManager.getCacheFile(RuntimeEnvironment.getApplication(), url, 0, true);
        // Zeros rather than the real prefix, so appending would show: 40000 zeros followed by
        // 100000 bytes could never equal data.
        Files.write(partial.toPath(), new byte[40000]);
        server.enqueue(body(data));
        // Both answers are plain 200 responses with the full body, as a server that ignores Range
        // would send.
        server.enqueue(body(data));

        Recorder r = new Recorder();
        DownloadManager2.getInstance().download(r, url);
        r.await();

        assertArrayEquals(data, Files.readAllBytes(r.result.getFile().toPath()));
    }

    @Test
    public void aMissingFileFailsAndLeavesNothingCached() {
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/missing.bin").toString();
        Recorder r = new Recorder();
        DownloadManager2.getInstance().download(r, url);
        r.await();

        // DownloadManager2 reports a 404 with no body as 2012 and passes the url back as the key.
        assertEquals(2012, r.code());
        assertEquals(url, r.key);
        assertNull(DownloadManager2.getInstance().getCachedFile(url));
    }

    @Test
    public void aServerErrorFailsAndLeavesNothingCached() {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("<html>server error</html>"));
        String url = server.url("/broken.bin").toString();
        Recorder r = new Recorder();
        DownloadManager2.getInstance().download(r, url);
        r.await();

        // A 500 with an HTML body gives 2005, and no file is left for the url.
        assertEquals(2005, r.code());
        assertNull(DownloadManager2.getInstance().getCachedFile(url));
    }

    @Test
    public void aMissingFileFailsTheCachedDownloaderToo() {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("<html>not found</html>"));
        String url = server.url("/missing.apk").toString();
        Recorder r = new Recorder();
        CachedDownloader.getInstance().load(r, url);
        r.await();

        // CachedDownloader reports a 404 with an HTML body as 2005.
        assertEquals(2005, r.code());
        assertNull(CachedDownloader.getInstance().getCachedFile(url));
    }

    @Test
    public void tooLittleSpaceIsReportedAsSpaceNotEnough() {
        // One free block is far less than the 100000-byte body, so the space check fails with
        // 2002.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 1, 1);
        server.enqueue(body(data));
        Recorder r = new Recorder();
        CachedDownloader.getInstance().load(r, server.url("/big.bin").toString());
        r.await();

        assertEquals(2002, r.code());
    }

    @Test
    public void anUnwritableDestinationIsReportedAsFileNotFound() {
        server.enqueue(body(data));
        // A plain file stands where a directory is needed, so x.apk inside it can never be
        // created, and the task reports 2004.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain-file");
        blocker.getParentFile().mkdirs();
        try {
            blocker.createNewFile();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Recorder r = new Recorder();
        new DownloadTask(r).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                server.url("/x.apk").toString(), new File(blocker, "x.apk").getPath());
        r.await();

        assertEquals(2004, r.code());
    }

    @Test
    public void concurrentCallersShareOneDownload() throws Exception {
        server.enqueue(body(data));
        String url = server.url("/shared.bin").toString();
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        CachedDownloader.getInstance().load(a, url);
        CachedDownloader.getInstance().load(b, url);
        a.await();
        b.await();

        assertEquals(a.result, b.result);
        // Both callers get the same result from a single request.
        assertEquals(1, server.getRequestCount());
    }
}
