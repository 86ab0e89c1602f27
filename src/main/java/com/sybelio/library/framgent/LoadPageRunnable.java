/*
 * Loads a new url from JSON options, or reloads the current page when json is empty or carries no
 * "url".
 */
package com.sybelio.library.framgent;

import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

class LoadPageRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String json;

    LoadPageRunnable(AbstractJsBridgeWebViewFragment fragment,
                     String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            String params = null;
            String url = null;
            if (!StringUtils.isEmpty(json)) {
                // Malformed json throws here and the empty catch drops it, so neither keyParams
                // nor the page changes.
                JSONObject options = new JSONObject(json);
                url = options.optString("url");
                String initParams = options.optString("initParams");
                // keyParams is replaced with the merged initParams before either load path, so a
                // reload also sees the new params.
                params = fragment.mergeParams(initParams);
                fragment.keyParams = params;
                if (!StringUtils.isEmpty(url)) {
                    fragment.loadUrl = url;
                    fragment.loadPage(url);
                } else {
                    fragment.reloadPage();
                }
            } else {
                fragment.reloadPage();
            }
        } catch (Exception e) {
        }
    }
}
