/*
 * Returns ajax results to the page as a function name plus its arguments.
 */
package com.sybelio.library.ajax.bridge;

/**
 * 功能: ajax结果回调到页面，method 为页面指定的js函数名
 */
public interface AjaxCallback {

    void onResult(String method, Object[] args);
}
