/*
 * Checks that BaseWebView, when it loads a url, hands the signed-in user's stored cookies to the
 * WebView CookieManager. A user id and a cookie string of two pairs are saved in preferences. Both
 * pairs must then be set for the loaded page's host.
 */
package com.sybelio.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

    @Test
    public void loadingAPageHandsTheSignedInUsersCookiesToTheWebView() {
        Activity page = Robolectric.buildActivity(Activity.class).get();
        AppContext.init(page);
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "42");
        PreferenceUtil.putString("shared_preferences_set", "shared_user_cookies", "uid=42;sid=abc");
        BaseWebView webView = new BaseWebView(page, null);

        webView.loadUrl("https://www.example.com/report.html");

        assertEquals("https://www.example.com/report.html", shadowOf(webView).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("https://www.example.com/");
        // The cookie string serves as the failure message, so a missing pair shows what was
        // actually set.
        assertTrue(cookies, cookies.contains("uid=42") && cookies.contains("sid=abc"));
    }
}
