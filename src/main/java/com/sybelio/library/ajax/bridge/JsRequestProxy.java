package com.sybelio.library.ajax.bridge;

/**
 * 功能: 页面发起的ajax请求由native代理发送
 */
public interface JsRequestProxy {

    /**
     * message is the page's JSON request (see AjaxRequestParams).
     */
    void requestProxy(String message);
}
