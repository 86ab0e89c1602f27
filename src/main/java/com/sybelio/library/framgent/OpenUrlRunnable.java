/*
 * Hands a non-empty url to whichever app handles ACTION_VIEW for it.
 */
package com.sybelio.library.framgent;

import android.content.Intent;
import android.net.Uri;

import com.sybelio.utils.StringUtils;

class OpenUrlRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String url;

    OpenUrlRunnable(AbstractJsBridgeWebViewFragment fragment,
                    String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        if (!StringUtils.isEmpty(url)) {
            Uri hurl = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, hurl);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component keeps the intent implicit, so the system resolves the
            // handler; if none exists, startActivity throws ActivityNotFoundException, which
            // nothing here catches.
            intent.setComponent(null);
            fragment.startActivity(intent);
        }
    }
}
