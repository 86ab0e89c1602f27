/*
 * Callbacks for one navigation: onStart before the launch is posted, then either onArrival or
 * onError once it has run.
 */
package com.sybelio.library.router;

public interface NavigationCallback {

    /**
     * 页面跳转开始
     */
    void onStart(Postcard postcard);

    /**
     * 页面跳转到达
     */
    void onArrival(Postcard postcard);

    /**
     * 页面跳转错误
     */
    void onError(Postcard postcard);
}
