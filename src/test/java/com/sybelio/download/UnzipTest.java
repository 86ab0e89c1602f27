/*
 * Writes small zip packages straight into a url's cache path, or serves one from MockWebServer,
 * and checks what ZipPackageDownloader, UnpackDownloader and DownloadManager leave behind. A good
 * package becomes a directory at the cached path holding its files. An entry that leaves the
 * package aborts the unpack with 3002. A url with nothing cached fails with 3004 at once. setUp
 * resets storage and the cache singletons for each test.
 */
package com.sybelio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipTest {

    @Before
    public void setUp() {
        Recorder.setUpStorage();
    }

    /** A package with a directory entry and a file in it, plus the given extra entry. */
    private static byte[] zip(String extraEntry) throws Exception {
        // Entries are written in memory. The page text is UTF-8, and the extra entry, when given,
        // holds one byte.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("lesson/"));
            zip.putNextEntry(new ZipEntry("lesson/page.txt"));
            zip.write("第一页".getBytes(StandardCharsets.UTF_8));
            if (extraEntry != null) {
                zip.putNextEntry(new ZipEntry(extraEntry));
                zip.write(1);
            }
        }
        return bytes.toByteArray();
    }

    private static String page(File dir) throws Exception {
        return new String(Files.readAllBytes(new File(dir, "lesson/page.txt").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unpacksACachedPackageInPlace() throws Exception {
        String url = "http://cdn.invalid/lesson.zip";
        // getFile gives the path the cache keeps for the url, so a zip written there counts as
        // already downloaded.
        File cached = CacheFsManager.getInstance().getFile(url);
        Files.write(cached.toPath(), zip(null));

        Recorder r = new Recorder();
        ZipPackageDownloader.getInstance().load(r, url);
        r.await();

        assertTrue(r.result.getFile().isDirectory());
        // The result is the same path, now a directory: the package is unpacked in place of the
        // archive.
        assertEquals(cached, r.result.getFile());
        assertEquals("第一页", page(cached));
    }

    @Test
    public void anEntryOutsideThePackageAbortsTheUnpack() throws Exception {
        String url = "http://cdn.invalid/evil.zip";
        File cached = CacheFsManager.getInstance().getFile(url);
        // The entry "../evil.txt" would land beside the cached file, in its parent directory.
        Files.write(cached.toPath(), zip("../evil.txt"));

        Recorder r = new Recorder();
        UnpackDownloader.getInstance().load(r, url);
        r.await();

        assertEquals(3002, r.code());
        // 3002 is reported and nothing was written outside the package.
        assertFalse(new File(cached.getParentFile(), "evil.txt").exists());
    }

    @Test
    public void aPackageNotInTheCacheFailsAtOnce() {
        Recorder r = new Recorder();
        ZipPackageDownloader.getInstance().load(r, "http://cdn.invalid/none.zip");
        // No await is needed because the error is reported before load returns.
        assertEquals(3004, r.code());
    }

    @Test
    public void downloadManagerDownloadsAndUnpacksAPackage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip(null))));
        server.start();
        try {
            String url = server.url("/pack.zip").toString();
            Recorder r = new Recorder();
            DownloadManager.getInstance().loadFile(r, url);
            r.await();

            assertTrue(r.result.getFile().isDirectory());
            assertEquals("第一页", page(r.result.getFile()));
            // Afterwards the cache returns the unpacked directory for the url.
            assertEquals(r.result.getFile(), DownloadManager.getInstance().getCachedFile(url));
        } finally {
            server.shutdown();
        }
    }
}
