/*
 * Engine-neutral view of a resource response; WebResourceResponseAdapter fills it from the
 * platform class.
 */
package com.sybelio.webkit.api;

import java.io.InputStream;
import java.util.Map;

public interface WebResourceResponseInfo {
    String getMimeType();

    String getEncoding();

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();

    InputStream getData();
}
