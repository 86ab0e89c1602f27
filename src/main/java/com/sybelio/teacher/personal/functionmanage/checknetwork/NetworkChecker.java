/*
 * Runs the network diagnosis stages, each on a new thread, and reports them through
 * ResultListener; it also holds, as static fields, the hosts and check URLs the stages share.
 * Building a NetworkChecker rewrites those statics: initUrls stamps the check path with the
 * current time, then loadCdnList may replace the CDN host and URL arrays from a stored JSON list,
 * so each new instance changes them for the whole class. Static helpers do the network work: DNS
 * lookups, a time-bounded shell ping, and an HTTP request that yields either the status code or an
 * MD5 of the body, which checkUrl turns into pass or fail.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.content.Context;
import android.net.Uri;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.sybelio.logupload.LogReporter;
import com.sybelio.network.HttpManager;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.IoUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkChecker {
    private static final int SOCKET_TIMEOUT = 20 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    String protocol;

    /**
     * The check report goes to the app's log address.
     */
    String reportUrl;

    /**
     * ITEM_* runs from 0 to 4 and matches the positions in CHECK_ITEM_NAMES.
     */
    public static int ITEM_NET_TYPE = 0;
    public static int ITEM_DOMAIN = ITEM_NET_TYPE + 1;
    public static int ITEM_IP = ITEM_DOMAIN + 1;
    public static int ITEM_STATIC_PAGE = ITEM_IP + 1;
    public static int ITEM_STATIC_RESOURCE = ITEM_STATIC_PAGE + 1;
    public static String DOMAIN_SUFFIX = ".learning-portal-cdn.example";
    public static String CDN_BSY_HOST = "cdn-bsy" + DOMAIN_SUFFIX;
    public static String CDN_ALI_HOST = "cdn-ali" + DOMAIN_SUFFIX;
    public static String CDN_CNC_HOST = "cdn-cnc" + DOMAIN_SUFFIX;
    public static String WWW_HOST = "www.learning-portal.example";
    /**
     * These URLs carry no scheme. The scheme is held separately in the protocol field.
     */
    public static String URL_BSY = "://cdn-bsy.learning-portal-cdn.example/public/check/check.html";
    /**
     * These are starting values only; initUrls replaces all four URL_* fields with date-stamped
     * paths whenever a NetworkChecker is built.
     */
    public static String URL_ALI = "://cdn-ali.learning-portal-cdn.example/public/check/check.html";
    public static String URL_CNC = "://cdn-cnc.learning-portal-cdn.example/public/check/check.html";
    public static String URL_WWW = "://www.learning-portal.example/public/check/check.html";

    /**
     * Also overwritten by initUrls; loadCdnList appends it to each stored CDN authority.
     */
    public static String CHECK_PATH = "/public/check/check.html";

    /**
     * initUrls builds the check path as CHECK_PATH_PREFIX + date + HTML_SUFFIX, the date being the
     * current time formatted with DateUtils.COMPACT_DATE_TIME_FORMAT.
     */
    public static final String CHECK_PATH_PREFIX = "/public/check/check-V";
    public static final String HTML_SUFFIX = ".html";
    /**
     * Five row names, one per ITEM_* index; the activity builds its rows from this array in this
     * order.
     */
    public static String[] CHECK_ITEM_NAMES = {"\u68c0\u6d4b\u7f51\u7edc\u8fde\u63a5", "\u68c0\u6d4b\u57df\u540d\u89e3\u6790",
            "\u68c0\u6d4bIP", "\u68c0\u6d4b\u9759\u6001\u9875\u9762", "\u68c0\u6d4b\u9759\u6001\u8d44\u6e90"};
    /**
     * CHECK_URLS and CDN_HOSTS are parallel, so entry i of each refers to the same CDN;
     * checkStaticResources starts one task per CHECK_URLS entry.
     */
    public static String[] CHECK_URLS = {URL_BSY, URL_ALI, URL_CNC};
    static String[] CDN_HOSTS = {CDN_BSY_HOST, CDN_ALI_HOST, CDN_CNC_HOST};
    // Expected MD5 of the check page content
    public static String CHECK_MD5 = "93ab35c31d691bc31c01e41df1355352";
    String TEST_IP_URL = "http://203.0.113.10/eZs21mH6";


    /**
     * Package-private so the task threads read listener and context directly; DomainResolveTask
     * and NetworkConnectTask skip reporting when the listener is null.
     */
    ResultListener listener;
    Context context;

    public NetworkChecker(Context context) {
        this.context = context;
        reportUrl = LogReporter.logUrl;
        // Falls back to https when no scheme preference is stored.
        protocol = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_http_scheme", "https");
        // initUrls must run before loadCdnList, because loadCdnList appends the CHECK_PATH that
        // initUrls sets.
        initUrls();
        loadCdnList();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    private void initUrls() {
        String date = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.COMPACT_DATE_TIME_FORMAT);
        URL_BSY = "://" + CDN_BSY_HOST + CHECK_PATH_PREFIX + date + HTML_SUFFIX;
        URL_ALI = "://" + CDN_ALI_HOST + CHECK_PATH_PREFIX + date + HTML_SUFFIX;
        URL_CNC = "://" + CDN_CNC_HOST + CHECK_PATH_PREFIX + date + HTML_SUFFIX;
        URL_WWW = "://" + WWW_HOST + CHECK_PATH_PREFIX + date + HTML_SUFFIX;

        CHECK_PATH = CHECK_PATH_PREFIX + date + HTML_SUFFIX;
    }

    private void loadCdnList() {
        // The stored value is a JSON array of URL strings; an empty or missing value keeps the
        // built-in CDN lists.
        String json = PreferenceUtil.getString("shared_preferences_set", "cdn_list_path", "");
        if (!StringUtils.isEmpty(json)) {
            try {
                // Invalid JSON throws here, before either array is replaced, so the defaults
                // survive.
                JSONArray array = new JSONArray(json);
                CHECK_URLS = new String[array.length()];
                CDN_HOSTS = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    String item = array.optString(i);
                    Uri uri = Uri.parse(item);
                    CDN_HOSTS[i] = uri.getAuthority();
                    CHECK_URLS[i] = "://" + uri.getAuthority() + CHECK_PATH;
                }
            } catch (Exception ignored) {

            }
        }
    }

    public void resolveDomain() {
        new DomainResolveTask(this).start();
    }

    static String resolveFirstIp(String host) {
        // Returns the first address as text, or "" when the host cannot be resolved; ping treats
        // "" as failure.
        String ip = "";
        try {
            InetAddress remoteInetAddress = InetAddress
                    .getByName(host);
            ip = remoteInetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    static List<String> resolveAllIps(String host) {
        // Does not return null: an unresolved host yields an empty list.
        List<String> ipList = new ArrayList<String>();
        try {
            InetAddress[] addressLists = InetAddress.getAllByName(host);
            for (InetAddress address : addressLists) {
                ipList.add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {

            e.printStackTrace();
        }

        return ipList;
    }

    public void checkNetType() {
        new NetworkConnectTask(this).start();
    }

    public void pingIps(List<String> ips) {
        new PingIpTask(this, ips).start();
    }

    public void reportInfo(String errorUrl) {
        new ReportInfoTask(this, errorUrl).start();
    }

    /**
     * Runs the system ping and returns true only if it exits with code 0 within 30 seconds.
     */
    static boolean ping(String ip) {
        if (StringUtils.isEmpty(ip)) return false;
        String command = "ping -c 3 -w 10000 " + ip;
        try {
            Process p = Runtime.getRuntime().exec(command);
            // Waiting in a separate thread lets this method stop waiting after the join even if
            // the process hangs.
            ProcessWaiter pw = new ProcessWaiter(p);
            pw.start();
            try {
                // wait at most 30 seconds for ping to exit
                pw.join(30000);
                return (pw.exitCode != null) && (pw.exitCode == 0);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before rethrowing; the outer catch then returns
                // false.
                pw.interrupt();
                Thread.currentThread().interrupt();
                throw e;
            } finally {
                // Destroys the process in every case, including a ping still running after the
                // timeout.
                p.destroy();
            }
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public void checkStaticPage() {
        new StaticPageCheckTask(this).start();
    }


    public void checkStaticResources() {
        // Each index gets its own thread, so all CDN checks run at once and their results may
        // reach the listener concurrently.
        for (int i = 0; i < CHECK_URLS.length; i++) {
            checkStaticResource(i);
        }
    }

    private void checkStaticResource(int index) {
        new StaticResourceCheckTask(this, index).start();
    }


    /**
     * With requestContent false the result is the status code as text, e.g. "404"; with it true
     * the result is the body's MD5, but only for a 200 with non-empty content, else "". Any
     * exception also yields "".
     */
    public static String requestUrl(String url, String host, boolean useHost, boolean requestContent) {
        ResponseBody body = null;
        InputStream is = null;
        String result = "";
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // Setting Host lets url address a server directly while still naming the virtual host.
            if (useHost) {
                builder.header("Host", host);
            }
            Response response = HttpManager.execute(builder);
            int code = response.code();
            if (!requestContent) {
                result = String.valueOf(code);
            } else if (code == 200) {
                body = response.body();
                is = body.byteStream();
                String content = StringUtils.readStream(is);
                if (!StringUtils.isEmpty(content)) {
                    result = StringUtils.md5(content);
                }
            }
        } catch (Exception e) {

        } finally {
            IoUtils.closeQuietly(is);
            HttpManager.closeQuietly(body);
        }
        return result;
    }

    /**
     * regular picks the mode: true compares the body MD5 with CHECK_MD5 ignoring case, false
     * passes only on status 200, so "200" gives true and "301" false. An empty result fails in
     * both modes.
     */
    public static boolean checkUrl(String url, String host, boolean useHost, boolean regular) {
        String result = requestUrl(url, host, useHost, regular);
        boolean flag = false;
        if (!StringUtils.isEmpty(result)) {
            if (regular) {
                result = result.toLowerCase();
                String md5 = CHECK_MD5.toLowerCase();
                flag = StringUtils.isEqual(result, md5);
            } else {
                flag = (!StringUtils.isEmpty(result)) && Integer.parseInt(result) == 200;
            }
        }
        return flag;
    }

    /**
     * One callback per diagnosis stage; the last three carry a finished flag, and for the IP and
     * static page results the activity starts the next stage only when it is true.
     */
    public interface ResultListener {
        void onNetworkResult(boolean connectResult, String networkDetail, JSONObject reportInfo, String errorMsg);

        void onDomainResult(boolean resolveResult, String domain, List<String> ips, JSONObject reportInfo, String errorMsg);

        void onIpListResult(boolean pingResult, List<CheckNetWorkItem> resultList, JSONObject reportInfo, String errorMsg, boolean finished);

        void onStaticPageResult(boolean checkResult, CheckNetWorkResult resultDetail, JSONObject reportInfo, String errorMsg, boolean finished);

        void onStaticResourceResult(boolean checkResult, CheckNetWorkResult resultDetail, JSONObject reportInfo, boolean finished);
    }

    /**
     * Runs DomainCheckRunnable on a new thread and returns at once; the result arrives through
     * callback.
     */
    public static void checkUrlAsync(String url, final CheckCallback callback) {
        new Thread(new DomainCheckRunnable(url, callback)).start();
    }


    static class ProcessWaiter extends Thread {
        private final Process process;
        /**
         * Stays -1 unless waitFor returns, so an interrupted or unfinished wait reads as failure
         * in ping.
         */
        private Integer exitCode = -1;

        public ProcessWaiter(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException ignore) {
            }
        }
    }

    /**
     * check callback
     */
    public interface CheckCallback {
        void onResult(boolean success, String content);
    }
}
