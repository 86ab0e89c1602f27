/*
 * Exercises the proxy policy flow. The manager fetches the policy with the stored session key, the
 * stored cookie and a signed form, then writes its DNS, domain IP, KCP and use-proxy fields to
 * shared preferences under keys suffixed with the environment given to ServerConfig ("prod" here).
 * A second test parses a policy whose sig does not match and expects the DNS values to stay empty.
 */
package com.sybelio.network.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.config.ServerConfig;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.HttpUtils;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyPolicyTest {
    /**
     * The preferences file that holds both the session key read by the manager and every policy
     * key checked below.
     */
    private static final String PREFS = "shared_preferences_set";
    private MockWebServer server;
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        CookieUtil.clearCookies();
        server = new MockWebServer();
        server.start();
        apiUrl = "http://" + server.getHostName() + ":" + server.getPort();
        // Both addresses point at the mock server so the manager's request lands there. The last
        // argument produces the "_prod" suffix on stored keys.
        ServerConfig.init("teacher_app", apiUrl, apiUrl, "prod");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startFetchesThePolicyWithSessionAndCookieAndStoresIt() throws Exception {
        // A stored session key plus a login answer that sets sid give the policy request both a
        // session_key field and a Cookie header.
        PreferenceUtil.putString(PREFS, "login_session_key", "sk1");
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc"));
        HttpUtils.request(HttpUtils.HttpMethod.HTTP_METHOD_GET, apiUrl + "/login");
        // Drains the login request so the next take returns the policy request.
        server.takeRequest();
        server.enqueue(new MockResponse().setBody(policy("1.1.1.1", "8.8.8.8", true)));

        // The app's start has started the manager; this is the policy message its start sends.
        ProxyPolicyManager.getInstance().handler.sendEmptyMessage(1);
        // Runs the queued message on the main looper. The request may finish on another thread,
        // hence the timed take below.
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        // The update headers the app's start set ride along in the query.
        assertTrue(sent.getPath(), sent.getPath().startsWith("/client/appnetworkproxypolicy.api"));
        assertEquals("sid=abc", sent.getHeader("Cookie"));
        String body = sent.getBody().readUtf8();
        // The sig field must be 32 lowercase hex characters, the shape of an MD5 digest.
        assertTrue(body, body.contains("session_key=sk1") && body.contains("app_key=teacher_app")
                && body.contains("sys=android") && body.matches(".*sig=[0-9a-f]{32}.*"));
        // Storing can happen after the request returns on another thread, so the test waits for
        // the key before reading any value.
        awaitPref("dns_tcp_prod");
        assertEquals("1.1.1.1", PreferenceUtil.getString(PREFS, "dns_tcp_prod", null));
        // The domain_ips map is stored as "host ip" lines, each ending in a newline.
        assertEquals("api.example 10.0.0.1\n", PreferenceUtil.getString(PREFS, "domain_ips_prod", null));
        assertEquals("10.0.0.2", PreferenceUtil.getString(PREFS, "proxy_kcp_ips_prod", null));
        assertTrue(PreferenceUtil.getBoolean(PREFS, "is_use_proxy_server_prod", false));
    }

    @Test
    public void aPolicyWithABadSignatureKeepsNoDnsServers() throws Exception {
        ProxyPolicyResponse response = ProxyPolicyResponse.parseRawData(policy("1.1.1.1", "8.8.8.8", false));
        // A bad signature is not an error: the error code stays 0 and only the two DNS fields are
        // emptied.
        assertEquals(0, response.getErrorCode());
        assertEquals("", response.policy.settings.dnsTcp);
        assertEquals("", response.policy.settings.dnsUdp);
    }

    /**
     * Signed policies carry the MD5 of "dnstcp=<tcp>&dnsudp=<udp>" followed by a fixed suffix.
     * Unsigned ones carry "0", which never matches.
     */
    private static String policy(String tcp, String udp, boolean signed) {
        String sig = signed ? StringUtils.md5("dnstcp=" + tcp + "&dnsudp=" + udp + "YOUR_SIG_SALT") : "0";
        return "{\"result\":\"success\",\"use_proxy\":true,\"sig\":\"" + sig + "\",\"settings\":{\"dnstcp\":\"" + tcp
                + "\",\"dnsudp\":\"" + udp + "\"},\"extensions\":{\"domain_ips\":{\"api.example\":\"10.0.0.1\"},"
                + "\"kcp_ips\":\" 10.0.0.2 \"}}";
    }

    /**
     * Polls every 10 ms and idles the main looper each turn so that main-thread posts can run.
     * Fails after 30 seconds.
     */
    private static void awaitPref(String key) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!PreferenceUtil.contains(PREFS, key)) {
            if (System.currentTimeMillis() > end) {
                fail("policy not stored");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
