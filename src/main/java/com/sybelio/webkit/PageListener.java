/*
 * Receives the page-load lifecycle of a URL: started, finished or failed.
 */
package com.sybelio.webkit;

public interface PageListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    /** The page could not be loaded (the web view's load error). */
    void onPageError(String url);

}
