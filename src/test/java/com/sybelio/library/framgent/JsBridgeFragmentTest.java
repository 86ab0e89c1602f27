/*
 * Attaches a PageFragment to a FragmentActivity, with its load_url pointing at a MockWebServer
 * page, then calls the fragment's JS-bridge handlers directly as a page would. The fragment's web
 * view is a PageWebView that keeps every script passed to evaluateJavascript instead of running
 * it, so sent() checks answers by substring. Handlers that finish on other threads post their
 * scripts to the main looper, so the tests idle it in a loop with a 30 second limit.
 */
package com.sybelio.library.framgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.sybelio.utils.AppContext;
import com.sybelio.webkit.BaseWebView;
import com.sybelio.webkit.api.IWebView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Calls that a page makes through the JS bridge reach the fragment's handlers, and their answers
 * come back to the page as scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeFragmentTest {
    /**
     * The id the fragment's root layout gets in onCreateView, and also what getContainerId
     * returns, so the two agree.
     */
    private static final int CONTAINER_ID = 0x7f0a9001;

    /** Keeps the scripts the bridge sends to the page. */
    public static class PageWebView extends BaseWebView {
        final List<String> scripts = new ArrayList<>();

        public PageWebView(Context context) {
            super(context, null);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            // The result callback is never called; only the script text matters to the tests.
            scripts.add(script);
        }
    }

    public static class PageFragment extends AbstractJsBridgeWebViewFragment {
        PageWebView page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout is built in code, which is why getLayoutId returns 0.
            FrameLayout layout = new FrameLayout(getActivity());
            layout.setId(CONTAINER_ID);
            return layout;
        }

        @Override
        protected AbstractJsBridgeWebViewFragment newFragment(String url) {
            return new PageFragment();
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected int getContainerId() {
            return CONTAINER_ID;
        }

        @Override
        protected IWebView createWebView(String webCoreType) {
            // The web view is kept so tests can read the scripts sent to it.
            page = new PageWebView(getActivity());
            return page;
        }
    }

    private MockWebServer server;
    private PageFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        fragment = new PageFragment();
        Bundle args = new Bundle();
        // The page address given under load_url; the ajax test expects the server to see api/list
        // as the path /api/list.
        args.putString("load_url", server.url("/page/index.html").toString());
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once; idling then runs the work it posted while
        // creating its view.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private boolean sent(String text) {
        for (String script : fragment.page.scripts) {
            if (script.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageAjaxCallIsSentFromThePageAddressAndAnsweredToItsHandler() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"list\":[1]}"));

        fragment.requestProxy("{\"url\":\"api/list\",\"method\":\"GET\",\"callbackId\":\"9\",\"successHandler\":\"onList\"}");

        // Blocks up to 30 seconds for the proxied request to reach the server.
        assertEquals("/api/list", server.takeRequest(30, TimeUnit.SECONDS).getPath());
        long end = System.currentTimeMillis() + 30000;
        // The response comes back off the main thread, and the handler script is posted, so the
        // looper is idled until it appears.
        while (!sent("onList") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(fragment.page.scripts.toString(), sent("onList"));
        assertTrue(sent("\"callbackId\":\"9\""));
    }

    @Test
    public void registeredPageCallbackIsCalledOnRefreshAndUnregisteredNoMore() {
        // Registering and unregistering use the same type and name, and refreshData calls only the
        // names still registered.
        fragment.registerCallBackFunction("{\"type\":\"refreshData\",\"name\":\"reloadList\"}");
        fragment.refreshData();
        assertTrue(fragment.page.scripts.toString(), sent("reloadList"));

        fragment.page.scripts.clear();
        fragment.unregisterCallBackFunction("{\"type\":\"refreshData\",\"name\":\"reloadList\"}");
        fragment.refreshData();
        assertTrue(!sent("reloadList"));
    }

    @Test
    public void pageRecordingIsReportedWithItsFileAndPlaysBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every block count is 1 << 20 = 1048576, so the data directory reports all of its blocks
        // as free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        final int[] read = new int[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The same 440 Hz, 16 kHz little-endian sine as the engine tests, paced at 32
                // bytes per millisecond.
                for (int i = 0; i < size / 2; i++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (read[0] + i) / 16000.0));
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                read[0] += size / 2;
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        try {
            fragment.oralStartRecord("{\"recordId\":\"q1\",\"voiceText\":\"apple\"}");
            long end = System.currentTimeMillis() + 30000;
            // Records until one second of samples (16000) has been read.
            while (read[0] < 16000 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            fragment.oralStopRecord("{\"recordId\":\"q1\"}");
            end = System.currentTimeMillis() + 30000;
            while (!sent("onScoreComplete") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The result JSON is embedded as a string inside the script, so its quotes show up
            // backslash-escaped.
            assertTrue(fragment.page.scripts.toString(), sent("\\\"audioFile\\\""));
            assertTrue(sent("\\\"success\\\":true"));

            fragment.oralStartPlayback("{\"id\":\"q1\"}");
            end = System.currentTimeMillis() + 30000;
            while (!sent("onPlaybackComplete") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(fragment.page.scripts.toString(), sent("onPlaybackComplete"));

            // A record that was never made ends at once, under its own id.
            fragment.oralStartPlayback("{\"id\":\"q9\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragment.page.scripts.toString(), sent("q9"));
        } finally {
            // The shadow source is static, so it is cleared even when an assertion fails.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void memoryAndLocalStorageCallsKeepThePageValues() throws Exception {
        fragment.memorySet("{\"step\":3}");
        // memoryGet answers with the stored key and its value as a JSON object.
        assertEquals("{\"step\":3}", fragment.memoryGet("{\"key\":\"step\"}"));

        fragment.localStorageSet("{\"namespace\":\"hw\",\"key\":\"page\",\"value\":\"5\"}");
        String answer = fragment.localStorageGet("{\"namespace\":\"hw\",\"key\":\"page\"}");
        // localStorageGet answers with JSON whose value field holds the stored string.
        assertEquals("5", new org.json.JSONObject(answer).getString("value"));
    }
}
