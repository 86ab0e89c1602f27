/*
 * Tests NativeUtil's digest and its bspatch routine. After init, md5 of a parameter string must
 * give a fixed hex digest and must change when one value changes. bspatch must rebuild a new file
 * from an old file and a patch made by the jbsdiff library, returning 0. On a patch that is not
 * valid it must return nonzero and write no output. On a missing patch file it must return -1.
 */
package com.sybelio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NativeUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void signsTheSortedParameterStringWithMd5() {
        // init is called with these two names before md5 is used.
        NativeUtil.init("teacher", "test");
        assertEquals("ed04c91cf6f6ab5a01a31c0295c5da34", NativeUtil.md5("a=1&b=2"));
        assertNotEquals(NativeUtil.md5("a=1&b=2"), NativeUtil.md5("a=1&b=3"));
    }

    @Test
    public void bspatchRebuildsTheNewApkFromOldAndPatch() throws Exception {
        byte[] oldBytes = "version one of the apk, with some shared content".getBytes(StandardCharsets.UTF_8);
        byte[] newBytes = "version two of the apk, with some shared content and more".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // jbsdiff's Diff writes a bsdiff patch that turns oldBytes into newBytes, and bspatch must
        // reverse it byte for byte.
        Diff.diff(oldBytes, newBytes, patch);
        File oldFile = tmp.newFile("old.apk");
        File patchFile = tmp.newFile("update.patch");
        Files.write(oldFile.toPath(), oldBytes);
        Files.write(patchFile.toPath(), patch.toByteArray());
        // new.apk is only a path at this point, and bspatch has to create the file.
        File newFile = new File(tmp.getRoot(), "new.apk");

        assertEquals(0, NativeUtil.bspatch(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
        assertArrayEquals(newBytes, Files.readAllBytes(newFile.toPath()));
    }

    @Test
    public void bspatchFailsOnABrokenPatchOrMissingFileAndLeavesNoOutput() throws Exception {
        File oldFile = tmp.newFile("old.apk");
        File badPatch = tmp.newFile("bad.patch");
        Files.write(badPatch.toPath(), "not a bsdiff patch".getBytes(StandardCharsets.UTF_8));
        File newFile = new File(tmp.getRoot(), "new.apk");

        assertNotEquals(0, NativeUtil.bspatch(oldFile.getPath(), newFile.getPath(), badPatch.getPath()));
        // A failed patch must not leave a partial new.apk behind.
        assertFalse(newFile.exists());
        assertEquals(-1, NativeUtil.bspatch(oldFile.getPath(), newFile.getPath(), "/no/such/patch"));
    }
}
