/*
 * Process-wide singleton that keeps the local proxy in step with the server environment and the
 * stored policy. start runs once: it picks test or production mode from the server config,
 * initializes the proxy settings, registers for activity events, starts the proxy from stored
 * values and queues an immediate policy fetch. Each resumed activity calls refreshPolicy. If the
 * environment changed, it re-initializes the settings, queues a fetch and restarts the proxy;
 * otherwise it only updates the running proxy from preferences. The handler and the callback read
 * testMode to choose which set of preference keys to use.
 */
package com.sybelio.network.proxy;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.config.ServerConfig;
import com.sybelio.logupload.LogReporter;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.ProxySettings;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

public class ProxyPolicyManager implements TopActivityTracker.ActivityListener {
    /**
     * One hour, the delay between scheduled policy fetches.
     */
    static final long REFRESH_INTERVAL_MS = 3600 * 1000;

    private static ProxyPolicyManager instance;

    private ProxyPolicyManager() {

    }

    /**
     * Guards start; stop never resets it, so start takes effect once per process.
     */
    private boolean started = false;

    /**
     * Lazy creation under the class lock; the handler is created along with the instance, on the
     * first caller's thread.
     */
    public synchronized static ProxyPolicyManager getInstance() {
        if (instance == null) {
            instance = new ProxyPolicyManager();
        }

        return instance;
    }

    /**
     * Selects the "_test" or "_prod" preference keys both when values are read here and when the
     * callback writes them.
     */
    boolean testMode = false;
    static final int MSG_POLICY_UPDATE = 1;
    static final int MSG_LOG_NET_STATE = 2;

    /**
     * Both message kinds are queued on this handler, which calls back into this manager.
     */
    Handler handler = new ProxyPolicyHandler(this);


    public void refreshPolicy() {

        boolean diffEnv = false;

        // A change between environments, e.g. from prod to test, sets testMode to true, so the
        // activation below reads the _test keys and starts the proxy instead of updating it.
        if (testMode != isTestEnv()) {
            testMode = isTestEnv();
            ProxySettings.getInstance().init(testMode);
            diffEnv = true;

            handler.removeMessages(MSG_POLICY_UPDATE);
            // The fetch is only queued, so the restart below uses whatever values were stored
            // earlier; the new policy reaches the proxy on a later activation.
            handler.sendEmptyMessage(MSG_POLICY_UPDATE);
        }

        // Runs on every refresh, even with no environment change, so policy values stored since
        // the last call are pushed to the proxy.
        activateNetConnManLocalProxy(diffEnv);
    }

    public void start() {
        if (!started) {
            testMode = isTestEnv();
            ProxySettings.getInstance().init(testMode);
            TopActivityTracker.getInstance().addListener(this);

            activateNetConnManLocalProxy(true);
            // The first fetch happens at once; the handler then repeats it every hour.
            handler.sendEmptyMessage(MSG_POLICY_UPDATE);

            started = true;
        }
    }

    public void stop() {
        // Cancels only the pending policy fetch; network-state reports and the activity listener
        // keep running.
        handler.removeMessages(MSG_POLICY_UPDATE);
    }

    private boolean isTestEnv() {
        return StringUtils.isEqual(ServerConfig.getEnvironment(), "test");
    }

    public static boolean isProdEnv() {
        return StringUtils.isEqual(ServerConfig.getEnvironment(), "prod");
    }

    /**
     * Builds the proxy configuration from the stored values for the current mode, then either
     * starts the proxy (diffEnv true) or updates the running one.
     */
    private void activateNetConnManLocalProxy(boolean diffEnv) {
        NetConnManHelper.ProxyConfig param = new NetConnManHelper.ProxyConfig();
        param.packageName = "com.sybelio.framework";
        param.debugMode = false;

        // These initial values are always overwritten below; absent preferences give null for the
        // DNS and KCP entries.
        String dnsTcp = "", dnsUdp = "", probe = null, kcpIps = "";

        if (testMode) {
            dnsTcp = PreferenceUtil.getString("shared_preferences_set", "dns_tcp_test", null);
            dnsUdp = PreferenceUtil.getString("shared_preferences_set", "dns_udp_test", null);
            probe = PreferenceUtil.getString("shared_preferences_set", "domain_ips_test", null);
            kcpIps = PreferenceUtil.getString("shared_preferences_set", "proxy_kcp_ips_test", null);
        } else {
            dnsTcp = PreferenceUtil.getString("shared_preferences_set", "dns_tcp_prod", null);
            dnsUdp = PreferenceUtil.getString("shared_preferences_set", "dns_udp_prod", null);
            probe = PreferenceUtil.getString("shared_preferences_set", "domain_ips_prod", null);
            kcpIps = PreferenceUtil.getString("shared_preferences_set", "proxy_kcp_ips_prod", null);
        }

        param.dnsConfig = NetConnManHelper.buildDnsConfig(dnsTcp, dnsUdp, null);
        param.kcpIps = kcpIps;

        // Stored domain IPs are trimmed and then given exactly one trailing newline, e.g. "x\n\n"
        // becomes "x\n"; absent or empty text falls back to the helper's default.
        if (probe == null || probe.equals("")) {
            param.domainIps = NetConnManHelper.buildDomainIps(null);
        } else {
            probe = probe.trim();
            param.domainIps = probe.endsWith("\n") ? probe : probe + "\n";
        }
        param.userId = PreferenceUtil
                .getString("shared_preferences_set", "login_user_id", "");

        // Any throwable from the proxy helper is logged and swallowed, so neither start nor a
        // resume fails because of it.
        try {
            if (diffEnv) {
                NetConnManHelper.startLocalProxy(param);
            } else {
                NetConnManHelper.updateLocalProxy(param);
            }
        } catch (Throwable th) {
            Log.e("ProxyPolicyManager", "activateNetConnManLocalProxy " + th.getMessage(), th);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // Every resumed activity triggers a refresh and this event, not only a return from the
        // background.
        refreshPolicy();
        LogReporter.logEvent("global", "from_backgroud");
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

}
