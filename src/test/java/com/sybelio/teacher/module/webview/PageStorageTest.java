/*
 * Calls the page bridge's localStorage set, get and clear methods with JSON requests and parses
 * their JSON replies, each of which carries a success flag. Entries are keyed by category and key,
 * and a clear takes only a category.
 */
package com.sybelio.teacher.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.teacher.module.PageOnScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a page keeps in the app's store comes back by category and key until it is removed. */
@RunWith(RobolectricTestRunner.class)
public class PageStorageTest {

    @Test
    public void aStoredValueComesBackUntilItsCategoryIsCleared() throws Exception {
        PageOnScreen screen = new PageOnScreen("https://www.example.com/homework.html");

        assertTrue(new JSONObject(screen.page.localStorageSet("{\"category\":\"hw\",\"key\":\"draft\",\"value\":\"3题\"}"))
                .getBoolean("success"));
        assertEquals("3题", valueOf(screen, "hw", "draft"));
        // The same key under another category reads as an empty value, not as a failure.
        assertEquals("", valueOf(screen, "other", "draft"));

        // Clearing by category alone removes the draft stored under hw.
        assertTrue(new JSONObject(screen.page.localStorageClear("{\"category\":\"hw\"}")).getBoolean("success"));
        assertEquals("", valueOf(screen, "hw", "draft"));
    }

    /**
     * Reads one entry and requires success even when nothing is stored, so a missing entry shows
     * up only as an empty value.
     */
    private static String valueOf(PageOnScreen screen, String category, String key) throws Exception {
        JSONObject read = new JSONObject(screen.page.localStorageGet(
                "{\"category\":\"" + category + "\",\"key\":\"" + key + "\"}"));
        assertTrue(read.getBoolean("success"));
        return read.getString("value");
    }
}
