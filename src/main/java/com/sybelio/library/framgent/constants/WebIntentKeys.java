/*
 * Defines string keys for Intent extras that configure a web page screen. They cover the URL to
 * load, its request parameters, headers and POST data, and display options: orientation, full
 * screen, web core choice and a close button. The values are plain snake_case strings, so any
 * reader and writer of the extras must use these same constants.
 */
package com.sybelio.library.framgent.constants;

public class WebIntentKeys {

    /**
     * 要加载的 url
     */
    public static final String LOAD_URL = "load_url";

    /**
     * 参数
     */
    public static final String KEY_PARAMS = "key_params";
    /**
     * 加载网页时的请求参数
     */
    public static final String LOAD_PARAMS = "load_params";
    /**
     * 竖屏：Activity.SCREEN_ORIENTATION_PORTRAIT
     * 横屏：Activity.SCREEN_ORIENTATION_LANDSCAPE
     */

    public static final String ORIENTATION = "orientation";

    /**
     * 加载 url 时的请求头
     */
    public static final String LOAD_URL_HEADER = "load_url_header";

    /**
     * 是否是全屏
     */
    public static final String FULL_SCREEN = "full_screen";

    /**
     * 是否使用新web内核
     */
    public static final String NEW_WEB_CORE = "new_web_core";

    /**
     * 是否显示关闭按钮
     */
    public static final String SHOW_CLOSE_BT = "show_close_bt";

    /**
     * 要post到服务器的数据
     */
    public static final String KEY_POST_PARAMS = "key_post_params";
}
