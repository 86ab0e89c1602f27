/*
 * Exercises NetworkChecker against a MockWebServer. setUp points the checker's static host and
 * check-page address at the server. It also installs a listener that copies only the static-page
 * result into pageResult. The tests call the static checkUrl directly, run a StaticPageCheckTask
 * on the test thread to see what it reports, and run a ReportInfoTask to see how the report is
 * posted.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.logupload.LogReporter;
import com.sybelio.teacher.R;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {
    private MockWebServer server;
    private NetworkChecker checker;
    /**
     * Holds the last static-page callback in the order ok, detail, info, error.
     */
    private final Object[] pageResult = new Object[4];

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        checker = new NetworkChecker(RuntimeEnvironment.getApplication());
        // With protocol http and URL_WWW starting at the colon and slashes, the check page is
        // fetched as plain http from the mock server.
        checker.protocol = "http";
        // WWW_HOST and URL_WWW are static, so every checker reads the mock server's host and port,
        // including the one rebuilt in the report test.
        NetworkChecker.WWW_HOST = server.getHostName() + ":" + server.getPort();
        NetworkChecker.URL_WWW = "://" + NetworkChecker.WWW_HOST + "/public/check/check.html";
        checker.setListener(new NetworkChecker.ResultListener() {
            public void onNetworkResult(boolean ok, String detail, JSONObject info, String error) {
            }

            public void onDomainResult(boolean ok, String domain, List<String> ips, JSONObject info, String error) {
            }

            public void onIpListResult(boolean ok, List<CheckNetWorkItem> items, JSONObject info, String error, boolean finished) {
            }

            public void onStaticPageResult(boolean ok, CheckNetWorkResult detail, JSONObject info, String error, boolean finished) {
                pageResult[0] = ok;
                pageResult[1] = detail;
                pageResult[2] = info;
                pageResult[3] = error;
            }

            public void onStaticResourceResult(boolean ok, CheckNetWorkResult detail, JSONObject info, boolean finished) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Resets the log address that the report test sets.
        LogReporter.logUrl = "";
        server.shutdown();
    }

    @Test
    public void urlCheckPassesOnStatus200OrOnTheExpectedPageDigest() {
        String url = server.url("/public/check/check.html").toString();
        // The expected digest is that of the body the server sends, upper-cased here.
        NetworkChecker.CHECK_MD5 = StringUtils.md5("check page").toUpperCase();
        server.enqueue(new MockResponse().setBody("check page"));
        server.enqueue(new MockResponse().setBody("check page"));
        server.enqueue(new MockResponse().setBody("other page"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("check page"));

        // The four calls take the four queued responses in order. With the last flag off, a 200 is
        // enough. With it on, the matching body passes, another body fails, and the matching body
        // under a 404 fails too.
        assertTrue(NetworkChecker.checkUrl(url, "", false, false));
        assertTrue(NetworkChecker.checkUrl(url, "", false, true));
        assertFalse(NetworkChecker.checkUrl(url, "", false, true));
        assertFalse(NetworkChecker.checkUrl(url, "", false, true));
    }

    @Test
    public void staticPageStepReportsMatchAndMismatchToTheScreen() throws Exception {
        NetworkChecker.CHECK_MD5 = StringUtils.md5("check page");
        server.enqueue(new MockResponse().setBody("check page"));
        // run() is called directly, so the task works on this thread and its callback has filled
        // pageResult before the asserts.
        new StaticPageCheckTask(checker).run();
        assertEquals(true, pageResult[0]);
        CheckNetWorkResult detail = (CheckNetWorkResult) pageResult[1];
        assertEquals(NetworkChecker.WWW_HOST, detail.getTitle());
        // On a match the title is the checked host, the diagnosis begins with the success text,
        // and the error is empty.
        assertTrue(detail.getDiagnosis().startsWith("成功("));
        assertEquals("", pageResult[3]);

        server.enqueue(new MockResponse().setBody("changed page"));
        new StaticPageCheckTask(checker).run();
        assertEquals(false, pageResult[0]);
        // On a changed body the info JSON carries mismatch_error, and the error is the static-page
        // failure string.
        assertEquals("mismatch_error", ((JSONObject) pageResult[2]).getString("errorStr"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.teacher_parse_static_page_failed), pageResult[3]);
        // takeRequest yields the first run's request, whose path is the one built into URL_WWW.
        assertEquals("/public/check/check.html", server.takeRequest().getPath());
    }

    @Test
    public void reportIsPostedCompressedToTheLogAddress() throws Exception {
        LogReporter.logUrl = server.url("/log/netcheck").toString();
        server.enqueue(new MockResponse().setBody("{}"));
        // Rebuilt after logUrl is set, so the checker is made with the mock log address already in
        // place.
        checker = new NetworkChecker(RuntimeEnvironment.getApplication());

        new ReportInfoTask(checker, "{\"net_type\":{\"connect\":true}}").run();

        RecordedRequest request = server.takeRequest();
        assertEquals("/log/netcheck", request.getPath());
        // The body has to be gunzipped to give back the report JSON unchanged.
        assertEquals("{\"net_type\":{\"connect\":true}}",
                Okio.buffer(Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8());
    }
}
