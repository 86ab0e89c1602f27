/*
 * Probes one domain: it appends NetworkChecker.CHECK_PATH to the base URL and passes the parsed
 * URL's authority as the host to NetworkChecker.checkUrl. The outcome goes to the optional
 * callback.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.net.Uri;

/**
 * 域名检测
 */
final class DomainCheckRunnable implements Runnable {
    final String url;
    final NetworkChecker.CheckCallback callback;

    DomainCheckRunnable(String domainUrl, NetworkChecker.CheckCallback cb) {
        url = domainUrl;
        callback = cb;
    }

    @Override
    public void run() {
        try {
            final String trueUrl = url + NetworkChecker.CHECK_PATH;
            final Uri uri = Uri.parse(trueUrl);
            boolean flag = NetworkChecker
                    .checkUrl(trueUrl, uri.getAuthority(), false, false);
            if (callback != null) {
                // The callback gets the base url without CHECK_PATH; any exception thrown in the
                // try block is reported as false instead.
                callback.onResult(flag, url);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, url);
            }
        }
    }
}
