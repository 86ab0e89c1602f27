/*
 * Checks that a recommended-app check on Wi-Fi fetches version info, downloads the apk it names
 * and remembers that apk URL in preferences. setUp starts the server, prepares storage and
 * preferences, and makes Robolectric report an active, connected Wi-Fi network, the condition this
 * test needs for the download. The server answers in queue order, first the JSON info and then the
 * apk bytes, so the enqueue order must match the order of the calls.
 */
package com.sybelio.download.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sybelio.download.DownloadManager2;
import com.sybelio.download.Recorder;
import com.sybelio.download.update.DownloadConfig;
import com.sybelio.download.update.GuideConstants;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AutoDownloadApkManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Recorder.setUpStorage();
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The arguments are the detailed state, the type TYPE_WIFI, subtype 0, available true and
        // state CONNECTED, which makes the active network a connected Wi-Fi one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The local logs written meanwhile go to this test's storage, not to a later test.
        Logger.flush(null);
    }

    @Test
    public void onWifiTheRecommendedAppIsDownloadedAndRemembered() throws Exception {
        String apk = "recommended app";
        String apkUrl = server.url("/recommended.apk").toString();
        // The md5 is computed from the same string the server serves next, so the downloaded file
        // matches it.
        JSONObject info = new JSONObject().put("result", "success").put("version", "3.1")
                .put("url", apkUrl).put("md5", StringUtils.md5(apk));
        // First answer in the queue: the info JSON naming the apk URL on this same server.
        server.enqueue(new MockResponse().setBody(info.toString()));
        server.enqueue(new MockResponse().setBody(apk));
        // The request goes to the last argument, the info api.
        DownloadConfig.configure("com.example.recommended", "sig", "user", "device", "store", "client",
                server.url("/v1/download/info.vpage").toString());

        // The outcome is not read straight away but polled for below.
        AutoDownloadApkManager.getInstance().checkUpdate("page");

        // Polls on the main looper until the apk URL is stored under APP_URL_KEY in the
        // shared_preferences_set file; the cache check follows only once that holds.
        Recorder.awaitMain(() -> apkUrl.equals(PreferenceUtil.getString("shared_preferences_set",
                GuideConstants.APP_URL_KEY, "")));
        // The apk sits in the DownloadManager2 cache under its URL.
        assertTrue(DownloadManager2.getInstance().isCached(apkUrl));
        // The first recorded request is the info call, so the info api given to configure was
        // used.
        assertEquals("/v1/download/info.vpage", server.takeRequest().getPath());
    }
}
