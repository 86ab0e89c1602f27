/*
 * Engine-neutral view of a resource request; WebResourceRequestAdapter fills it from the platform
 * class.
 */
package com.sybelio.webkit.api;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequestInfo {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
