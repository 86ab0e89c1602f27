/*
 * Defines string keys naming statistics for web pages: homework time and page load success,
 * failure and return. Each value is the lowercase snake_case form of its constant's name.
 */
package com.sybelio.library.framgent.constants;

public class WebStatKeys {
    /**
     * 作业时间
     */
    public static final String HOMEWORK_TIME = "homework_time";

    /**
     * 网页加载成功
     */
    public static final String PAGE_LOADING_SUCCESS = "page_loading_success";

    /**
     * 网页加载失败
     */
    public static final String PAGE_LOADING_FAILURE = "page_loading_failure";

    /**
     * 加载页面返回
     */
    public static final String PAGE_LOAD_RETURN = "page_load_return";
}
