/*
 * Hosts a subclass of the web fragment in a plain FragmentActivity and drives it through the
 * WebViewClient and JS bridge that Robolectric records on its WebView. The subclass counts
 * onPageReady and onBridgeReady calls and records each load start. With these counts the tests
 * check three things: readiness fires once per load, a custom page waits for the bridge's render
 * signal, and a load error never fires readiness. The loading state is read from the error-info
 * view together with its gif.
 */
package com.sybelio.teacher.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The web fragment leaves "loading" when the page loads or fails, and tells its screens once a
 * load when the page is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLoadTest {
    private static final String URL = "https://www.example.com/report.html";

    /**
     * Public and static so the fragment manager can build it. The counters show how often each
     * hook ran.
     */
    public static class ReportPage extends TeacherCommonWebViewFragment {
        int ready;
        int bridge;
        final List<String> starts = new ArrayList<String>();

        @Override
        protected void onPageReady() {
            // Checks that the fragment's flag is already set when the hook runs, so the order is
            // tested as well as the count.
            assertTrue(isPageLoaded);
            ready++;
        }

        @Override
        protected void onBridgeReady() {
            assertTrue(bridgeReady);
            bridge++;
        }

        @Override
        public void onPageLoadStart(String url) {
            // super runs first so the fragment still does its own load-start work, then the
            // address is recorded.
            super.onPageLoadStart(url);
            starts.add(url);
        }
    }

    /**
     * Both flags are set after the commit but before the looper is idled, so the work still
     * pending sees them.
     */
    private ReportPage open(boolean customPage) {
        ReportPage page = new ReportPage();
        Bundle args = new Bundle();
        args.putString("key_load_url", URL);
        page.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the fields below
        // are set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.isCustomPage = customPage;
        page.notifyBridgeReady = true;
        PageOnScreen.idle();
        return page;
    }

    /**
     * The client the fragment installed on its WebView, taken from the shadow so tests can call
     * its callbacks directly.
     */
    private static WebViewClient client(ReportPage page) {
        return shadowOf((WebView) page.webView).getWebViewClient();
    }

    /**
     * Loading means the error-info view is shown with its gif visible. An error shows the same
     * view without the gif.
     */
    private static boolean loading(ReportPage page) {
        return page.errorInfoView.getVisibility() == View.VISIBLE
                && page.errorInfoView.findViewById(R.id.teacher_loading_gifImageView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aLoadedPageShowsAndIsReadyOnceALoad() {
        ReportPage page = open(false);
        // One load start has already happened during open.
        assertEquals(1, page.starts.size());
        assertTrue(loading(page));

        // On a normal page, finishing the load hides the error view, shows the web view's parent
        // and fires each hook once.
        client(page).onPageFinished((WebView) page.webView, URL);
        assertEquals(View.GONE, page.errorInfoView.getVisibility());
        assertEquals(View.VISIBLE, page.webViewParent.getVisibility());
        assertEquals(1, page.bridge);
        assertEquals(1, page.ready);
        // A later render signal does not fire onPageReady again for the same load.
        bridge(page).onFinishRender();
        PageOnScreen.idle();
        assertEquals(1, page.ready);

        // This event makes the fragment start the same address again and clear isPageLoaded, so
        // the next finish counts as a new load and ready reaches 2.
        EventCenter.dispatch(new EventCenter.Event(5009));
        assertEquals(2, page.starts.size());
        assertFalse(page.isPageLoaded);
        client(page).onPageFinished((WebView) page.webView, URL);
        assertEquals(2, page.ready);
    }

    @Test
    public void aCustomPageShowsOnItsRenderSignal() {
        ReportPage page = open(true);

        // On a custom page, a finished load alone keeps loading shown, and only the bridge hook
        // fires.
        client(page).onPageFinished((WebView) page.webView, URL);
        assertTrue(loading(page));
        assertEquals(1, page.bridge);
        assertEquals(0, page.ready);

        // The bridge's render signal then hides the loading view and fires onPageReady.
        bridge(page).onFinishRender();
        PageOnScreen.idle();
        assertEquals(View.GONE, page.errorInfoView.getVisibility());
        assertEquals(1, page.ready);
    }

    @Test
    public void aLoadErrorShowsTheErrorView() {
        ReportPage page = open(false);

        // A host-lookup error swaps the loading gif for the info text and hides the web view, with
        // no ready call.
        client(page).onReceivedError((WebView) page.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
        PageOnScreen.idle();

        assertFalse(loading(page));
        assertEquals(View.VISIBLE, page.errorInfoView.findViewById(R.id.custom_error_info_info).getVisibility());
        assertEquals(View.GONE, page.webViewParent.getVisibility());
        assertEquals(0, page.ready);
    }

    private static TeacherJsBridge bridge(ReportPage page) {
        // The bridge is the object registered on the WebView under the name external.
        return (TeacherJsBridge) shadowOf((WebView) page.webView).getJavascriptInterface("external");
    }
}
