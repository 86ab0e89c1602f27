/*
 * Covers StringUtils and JsonUtils. It checks null-safe equality, emptiness and contains, the JSON
 * test applied to raw data, quoting text as a JavaScript string literal, matching a file's MD5 to
 * a hex string, and the shared Gson instance.
 */
package com.sybelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StringUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void equalityAndEmptinessAreNullSafe() {
        assertTrue(StringUtils.isEqual(null, null));
        assertFalse(StringUtils.isEqual(null, ""));
        assertFalse(StringUtils.isEqual("a", null));
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // A single space counts as not empty; only null and the zero-length string are empty.
        assertFalse(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.contains(null, "x"));
        // A null string gives false rather than throwing, and a present item in d,a,b gives true.
        assertTrue(StringUtils.contains("d,a,b", "a"));
    }

    @Test
    public void rawDataMustBeJsonToBeValid() {
        assertTrue(StringUtils.isValid("{\"result\":\"success\"}"));
        assertTrue(StringUtils.isValid("[1,2]"));
        // The bare JSON literal null is rejected, and so is HTML text.
        assertFalse(StringUtils.isValid("null"));
        assertFalse(StringUtils.isValid("<html>"));
        assertFalse(StringUtils.isNotNull(null));
    }

    @Test
    public void quoteMakesAJsStringLiteral() {
        assertEquals("\"say \\\"hi\\\"\\n\"", StringUtils.quote("say \"hi\"\n"));
    }

    @Test
    public void fileMd5MatchIgnoresCaseAndFailsForMissingFiles() throws Exception {
        File f = tmp.newFile("a.bin");
        Files.write(f.toPath(), "a=1&b=2".getBytes(StandardCharsets.UTF_8));
        // The expected hex is written in upper case and still matches. It is the same digest
        // NativeUtilTest expects for these same bytes.
        assertTrue(StringUtils.isMd5Match(f.getPath(), "ED04C91CF6F6AB5A01A31C0295C5DA34"));
        assertFalse(StringUtils.isMd5Match(f.getPath(), "00"));
        // A missing file never matches, even when compared against StringUtils' own md5 of an
        // empty string.
        assertFalse(StringUtils.isMd5Match("/no/such/file", StringUtils.md5("")));
    }

    @Test
    public void jsonUtilsSharesOneGson() {
        JsonObject o = JsonUtils.getGson().fromJson("{\"n\":\"<b>\"}", JsonObject.class);
        assertEquals("{\"n\":\"<b>\"}", JsonUtils.getInstance().toJson(o));
        // Gson returns null for empty input rather than throwing.
        assertNull(JsonUtils.getGson().fromJson("", JsonObject.class));
    }
}
