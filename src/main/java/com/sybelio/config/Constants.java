/*
 * Holds preference file names and keys, proxy, DNS and CDN key names, and the current network
 * scheme. The scheme starts as https. On class initialization the static block replaces it with
 * the value read from the SHARED_PREFERENCES_SET file under SHARED_PREFERENCES_HTTP_SCHEME,
 * passing https as the default. setScheme changes only the in-memory value, and nothing in this
 * class writes it back, so a new process reloads the stored value.
 */
package com.sybelio.config;

import com.sybelio.utils.PreferenceUtil;

/**
 * 保存当前应用的常量字段
 */
public class Constants {
    // 关闭硬件加速的白名单列表
    public static final String CLOSE_HARDWARE_ACCELERATION_LIST = "closeHardwareAccelerationList";

    /**
     * Preferences文件保存的key.
     */
    public static final String SHARED_PREFERENCES_HTTP_SCHEME = "shared_preferences_http_scheme";

    public static final String SCHEME_HTTPS = "https";

    public static final String LOGIN_USER_ID = "login_user_id";

    /**
     * Name of the preferences file that holds the scheme setting under
     * SHARED_PREFERENCES_HTTP_SCHEME.
     */
    public static final String SHARED_PREFERENCES_SET = "shared_preferences_set";

    public static final String SHARED_PREFERENCES_UPDATE_TIME = "shared_preferences_update_time";// 应用更新时间

    /**
     * Preferences文件保存的key.
     */
    public static final String SHARED_PREFERENCES_UPDATE_CANCLE_NUM = "shared_preferences_update_cancle_num";// 应用更新取消次数

    /**
     * Preferences文件保存的key.
     */
    public static final String SHARED_PREFERENCES_APP_UPDATE_VERSION = "shared_preferences_app_update_version";// 应用更新版本

    /**
     * Preferences文件保存的key.
     */
    public static final String LAST_TIME_UPDATE_APK = "last_time_update_apk";// 上一次检查更新时间

    /**
     * Preferences文件保存的key.
     */
    public static final String APK_VERSION_NAME = "apk_version_name";

    /**
     * 个人信息
     */
    public static final String SHARED_USER_COOKIES = "shared_user_cookies"; // 本地保存的登陆cookie

    public static final String SHARED_USER_CROSSWALK_LIST_WONDER = "shared_user_crosswalk_list_wonder";

    public static final String SHARED_USER_CROSSWALK_LIST = "shared_user_crosswalk_list";

    public static final String IS_USE_PROXY_LOCAL = "is_use_proxy_local";                            // 本地代理开关

    public static final String IS_USE_PROXY_SERVER_TEST = "is_use_proxy_server_test";

    public static final String IS_USE_PROXY_SERVER_PROD = "is_use_proxy_server_prod";

    public static final String IS_USE_PROXY_KCP = "is_use_proxy_kcp";                               // 快代理开关

    public static final String LOGIN_SESSION_KEY = "login_session_key";                              // 和服务器之间传递的session

    public static final String SETTING_SERVER = "setting_server";                                    // 切换的服务器

    public static final String IMG_DOMAIN_PATH = "img_domain_path";                                  // 图片及资源的站点

    public static final String CDN_LIST_PATH = "cdn_list_path";           			                 // cdn候选域名地址

    public static final String CDN_BEST_PATH = "cdn_best_path";                                      // cdn选取的最优站点

    /**
     * Mutable, not final. This initializer runs before the static block below because it appears
     * first in the source, so the https value here is overwritten at class initialization.
     */
    public static String scheme = SCHEME_HTTPS;     										// 网络请求协议 "http" 或 "https" 默认为 https

    public static final String VERSION = "1.5.1"; 											// SDK版本号

    /**
     * Key names for the DNS, domain IP and proxy IP entries come in test and prod pairs.
     */
    public static final String DNS_TCP_TEST = "dns_tcp_test";

    public static final String DNS_TCP_PROD = "dns_tcp_prod";

    public static final String DNS_UDP_TEST = "dns_udp_test";

    public static final String DNS_UDP_PROD = "dns_udp_prod";

    public static final String DOMAIN_IPS_TEST = "domain_ips_test";

    public static final String DOMAIN_IPS_PROD = "domain_ips_prod";

    public static final String PROXY_KCP_IPS_TEST = "proxy_kcp_ips_test";

    public static final String PROXY_KCP_IPS_PROD = "proxy_kcp_ips_prod";

    /**
     * Affects every later reader of Constants.scheme in the process, and is not persisted.
     */
    public static void setScheme(String scheme) {
        Constants.scheme = scheme;
    }

    static {
        // Reading preferences here means the first use of Constants performs this lookup, so
        // PreferenceUtil must be usable by then.
        String cacheScheme = PreferenceUtil.getString(Constants.SHARED_PREFERENCES_SET, Constants.SHARED_PREFERENCES_HTTP_SCHEME, Constants.SCHEME_HTTPS);
        scheme = cacheScheme;
    }
}
