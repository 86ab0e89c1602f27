/*
 * Receives web URLs that UrlOverrideHandler routes elsewhere because they contain new_page.
 */
package com.sybelio.webkit;

public interface NewPageListener {
    void onNewPage(String targetUrl);
}
