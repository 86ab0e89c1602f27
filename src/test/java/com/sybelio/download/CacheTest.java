/*
 * Builds files in the external cache directory and checks two things: the order in which
 * CacheCleaner removes them, and that ClearCacheTask empties the interim directory. setUp gives
 * the cache singletons this test's context and reports external storage as mounted, so that
 * directory can be used.
 */
package com.sybelio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Before
    public void setUp() {
        Recorder.setUpStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A sparse file of the given size in MB, last used at the given time. */
    private static File file(File dir, String name, int mb, long lastUsed) throws Exception {
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength makes a sparse file of the full size without writing its bytes, and the
            // long factors keep the product in long arithmetic.
            raf.setLength(mb * 1024L * 1024L);
        }
        f.setLastModified(lastUsed);
        return f;
    }

    @Test
    public void cleanerDropsPartialFilesThenTheLeastRecentlyUsedAbove300Mb() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        dir.mkdirs();
        // 360 MB in all. The partial file goes first even though it is the newest, which leaves
        // 350 MB. Removing the least recently used file, 200 MB, brings the total to 150 MB, under
        // 300 MB, so the recent file stays.
        File partial = file(dir, "a.17zuoye", 10, 3000000000000L);
        File old = file(dir, "old", 200, 1000000000000L);
        File recent = file(dir, "recent", 150, 2000000000000L);

        CacheCleaner cleaner = new CacheCleaner(CacheFsManager.getInstance());
        cleaner.run();

        assertFalse(partial.exists());
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void clearCacheTaskEmptiesTheInterimDirectory() throws Exception {
        File interim = CacheFsManager.getInterimDirectory(RuntimeEnvironment.getApplication());
        File piece = new File(interim, "piece.tmp");
        assertTrue(piece.createNewFile());

        new ClearCacheTask(RuntimeEnvironment.getApplication()).run();

        // The directory itself is kept and only its contents go.
        assertTrue(interim.exists());
        assertArrayEquals(new String[0], interim.list());
    }
}
