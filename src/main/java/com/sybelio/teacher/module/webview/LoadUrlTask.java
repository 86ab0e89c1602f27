/*
 * Reloads the fragment's web view from a JSON request. The initParams value is merged into
 * loadParams, and a non-empty url is loaded with the loading state shown. With empty JSON or no
 * url, the fragment's own reload runs instead.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

class LoadUrlTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    LoadUrlTask(TeacherCommonWebViewFragment fragment1, String json) {
        fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        // Once the web view is gone, nothing happens.
        if (fragment.webView != null) {
            fragment.errorInfoView.setBackgroundColor(0);
            try {
                if (!StringUtils.isEmpty(json)) {
                    JSONObject j = new JSONObject(json);
                    // optString gives "" for a missing key, so mergeParams never receives null.
                    fragment.loadParams = j.optString("initParams");
                    fragment.loadParams = fragment.mergeParams(fragment.loadParams);
                    String url = j.optString("url");
                    if (!StringUtils.isEmpty(url)) {
                        fragment.errorInfoView.setState(TeacherCustomErrorInfoView.State.LOADING);
                        fragment.loadPage(url);
                        return;
                    }
                }
                // Also reached when the JSON parses but has no url; a parse error skips this step
                // and is swallowed.
                fragment.onReload();
            } catch (Exception e) {

            }
        }
    }
}
