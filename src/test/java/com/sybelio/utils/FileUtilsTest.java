/*
 * Exercises FileUtils on a JUnit temporary folder. getSize sums every file in a tree.
 * clearDirectory empties a directory but keeps it, and delete removes it. getFilePaths filters a
 * folder by a keyword and sorts the result. getExtension reads the extension from a url's last
 * path segment.
 */
package com.sybelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteRemovesWholeTreesAndSizeCountsThem() throws Exception {
        File dir = tmp.newFolder("cache");
        File sub = new File(dir, "sub");
        sub.mkdirs();
        java.nio.file.Files.write(new File(sub, "a").toPath(), new byte[10]);
        java.nio.file.Files.write(new File(dir, "b").toPath(), new byte[5]);
        // The tree holds a 10-byte file one level down and a 5-byte file at the top, which sum to
        // 15, so nested files are counted.
        assertEquals(15, FileUtils.getSize(dir));

        FileUtils.clearDirectory(dir);
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);
        FileUtils.delete(dir);
        assertFalse(dir.exists());
        // An empty path deletes nothing and reports false.
        assertFalse(FileUtils.deleteFile(""));
    }

    @Test(expected = IllegalArgumentException.class)
    public void fileSizeOfAMissingFileThrows() {
        FileUtils.getFileSize(new File(tmp.getRoot(), "none.mp3"));
    }

    @Test
    public void filePathsAreFilteredByKeywordAndSorted() throws Exception {
        tmp.newFile("2.normal");
        tmp.newFile("1.normal");
        tmp.newFile("1.crash");
        assertEquals(Arrays.asList(new File(tmp.getRoot(), "1.normal").getPath(),
                new File(tmp.getRoot(), "2.normal").getPath()),
                FileUtils.getFilePaths(tmp.getRoot().getPath(), ".normal"));
        // A folder that does not exist gives an empty list rather than an exception.
        assertTrue(FileUtils.getFilePaths("/no/such/dir", "x").isEmpty());
    }

    @Test
    public void extensionComesFromTheLastPathSegment() {
        // The dot in a.b and the .gif in the query are both passed over, so only the segment c.png
        // gives the extension.
        assertEquals(".png", FileUtils.getExtension("http://h/a.b/c.png?x=1.gif"));
        assertEquals("", FileUtils.getExtension("http://h/a.b/photo"));
    }
}
