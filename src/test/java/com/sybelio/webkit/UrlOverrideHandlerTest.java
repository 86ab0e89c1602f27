/*
 * Checks how UrlOverrideHandler decides what to do with each url a page tries to open. With the
 * whitelist on, listed hosts and their subdomains load, and others are refused and reported to the
 * blocked-url listener. With it off, ordinary web urls load in place and urls carrying new_page go
 * to the new page listener. Urls with a non-web scheme are passed on as an activity start.
 */
package com.sybelio.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlOverrideHandlerTest {
    /**
     * Collects, in order, the urls reported to whichever listener the test sets.
     */
    private final List<String> seen = new ArrayList<String>();

    @Test
    public void withTheWhitelistOnlyListedHostsAndTheirSubdomainsLoad() {
        UrlOverrideHandler handler = new UrlOverrideHandler(RuntimeEnvironment.getApplication());
        handler.setWhitelistEnabled(true);
        handler.setAllowedHosts(new String[] {".example.com"});
        handler.setBlockedUrlListener(new UrlOverrideHandler.BlockedUrlListener() {
            @Override
            public void onUrlBlocked(String url) {
                seen.add(url);
            }
        });

        assertFalse(handler.shouldOverrideUrl("https://www.example.com/report"));
        // This host only begins with example.com, so it is refused and reported.
        assertTrue(handler.shouldOverrideUrl("https://example.com.evil.net/"));
        assertEquals("https://example.com.evil.net/", seen.get(0));
    }

    @Test
    public void withoutTheWhitelistWebPagesLoadNewPagesAndOtherSchemesAreHandedOn() {
        Activity page = Robolectric.buildActivity(Activity.class).get();
        UrlOverrideHandler handler = new UrlOverrideHandler(page);
        handler.setNewPageListener(new NewPageListener() {
            @Override
            public void onNewPage(String url) {
                seen.add(url);
            }
        });

        assertFalse(handler.shouldOverrideUrl("https://www.example.com/a"));
        // A true result means the handler took the url itself, so the web view does not load it.
        assertTrue(handler.shouldOverrideUrl("https://www.example.com/b?new_page=1"));
        assertEquals("https://www.example.com/b?new_page=1", seen.get(0));
        assertTrue(handler.shouldOverrideUrl("tel:10086"));
        assertEquals("tel:10086", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
