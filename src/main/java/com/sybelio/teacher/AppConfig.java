/*
 * Holds the current server as static fields that the rest of the app reads, all rebuilt whenever a
 * server is selected. switchServer stores an index and selects it, while rebuildBaseUrl re-reads
 * the stored index, but only in a debuggable build. Both go through selectServer, which clamps the
 * index and resolves the custom slot from the typed address. applyServer then splits the scheme
 * from the host and fills every url field at once. The static block fills the fields for prod
 * first, so they are never null before either call.
 */
package com.sybelio.teacher;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

/**
 * The server the app talks to and the app's own identity.
 *
 * Servers are picked by index, stored under "setting_server" and listed in the same order by the
 * servers_setting array: 0 prod, 1 test, 2 staging, 3 dev, 4 this machine, 5 the address the
 * user typed ("middle_network_address", e.g. "http://127.0.0.1:8080"). Only a debuggable build
 * may switch; a release build always uses prod. The api host serves the requests and, with "api"
 * read as "www", the pages.
 */
public class AppConfig {

    public static final String appName = "sybelio_teacher";
    public static final String APP_KEY = appName;
    public static final int APP_VERSION = 1;
    public static final String APP_VERSION_NAME = "1.0";

    public static final String DATA_LOAD_ERROR_INFO = "数据加载失败，请稍后重试";

    public static final String defaultScheme = "https";
    /**
     * Urls starting with this are local pages and are loaded as they are.
     */
    public static final String urlPrefix = "file://";

    public static final int SERVER_PROD = 0;
    public static final int SERVER_CUSTOM = 5;

    /**
     * Indexed like the stored setting; index 5 has a type but no entry in SERVER_HOSTS, because
     * its host comes from the typed address.
     */
    private static final String[] SERVER_TYPES = {"prod", "test", "staging", "dev", "local", "custom"};
    private static final String[] SERVER_HOSTS = {
            "https://api.learning-portal.example",
            "https://api.test.learning-portal.example",
            "https://api.staging.learning-portal.example",
            "http://api.dev.learning-portal.example",
            "http://localhost:8080",
    };

    /** Environment of the current server: prod, test, staging, dev, local or custom. */
    public static String serverType = SERVER_TYPES[SERVER_PROD];
    /** Scheme of the current server, "https" or "http". */
    public static String urlScheme = defaultScheme;
    /** Scheme given to protocol-relative urls ("//host/path"). */
    public static String scheme = defaultScheme;
    /** Host of the current server, with ":port" when it has one. */
    public static String hostWithPort;
    /** urlScheme://hostWithPort, without a trailing slash. */
    public static String baseUrl;
    /**
     * BASE_URL and API_HOST always equal baseUrl.
     */
    public static String BASE_URL;
    public static String API_HOST;
    /** baseUrl with a trailing slash. */
    public static String API_BASE_URL;

    static {
        applyServer(SERVER_HOSTS[SERVER_PROD]);
    }

    public static boolean isDebug() {
        Context context = AppContext.getContext();
        // Without a context the build counts as release, so the server stays prod.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the server may be switched from the settings.
     */
    public static boolean isEnvSwitchOn() {
        return isDebug();
    }

    /**
     * Whether the app runs against any server but prod.
     */
    public static boolean isTestMode() {
        return !StringUtils.isEqual(serverType, SERVER_TYPES[SERVER_PROD]);
    }

    /**
     * Stores the server index and points the app at it. An index outside the list picks prod.
     */
    public static void switchServer(int index) {
        // Clamped before storing, so a bad index is never written to the preferences.
        if (index < 0 || index >= SERVER_TYPES.length) {
            index = SERVER_PROD;
        }
        PreferenceUtil.putInt("shared_preferences_set", "setting_server", index);
        selectServer(index);
    }

    /**
     * Points the app at the stored server again, e.g. after a logout or at start.
     */
    public static void rebuildBaseUrl() {
        int index = SERVER_PROD;
        // A release build ignores whatever index is stored.
        if (isEnvSwitchOn()) {
            index = PreferenceUtil.getInt("shared_preferences_set", "setting_server", SERVER_PROD);
        }
        selectServer(index);
    }

    private static void selectServer(int index) {
        // The stored value is read back unchecked, so it is clamped again here.
        if (index < 0 || index >= SERVER_TYPES.length) {
            index = SERVER_PROD;
        }
        String server;
        if (index == SERVER_CUSTOM) {
            server = PreferenceUtil.getString("shared_preferences_set", "middle_network_address", "");
            // An empty typed address falls back to prod, and serverType says prod too, so
            // isTestMode stays false.
            if (StringUtils.isEmpty(server)) {
                index = SERVER_PROD;
                server = SERVER_HOSTS[SERVER_PROD];
            }
        } else {
            server = SERVER_HOSTS[index];
        }
        serverType = SERVER_TYPES[index];
        applyServer(server.trim());
    }

    private static void applyServer(String server) {
        String serverScheme = "http";
        String host = server;
        int schemeEnd = server.indexOf("://");
        if (schemeEnd > 0) {
            serverScheme = server.substring(0, schemeEnd).toLowerCase();
            host = server.substring(schemeEnd + 3);
        }
        // Every trailing slash is stripped, so baseUrl never ends with one and API_BASE_URL ends
        // with exactly one.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        urlScheme = serverScheme;
        scheme = serverScheme;
        hostWithPort = host;
        baseUrl = serverScheme + "://" + host;
        BASE_URL = baseUrl;
        API_HOST = baseUrl;
        API_BASE_URL = baseUrl + "/";
    }
}
