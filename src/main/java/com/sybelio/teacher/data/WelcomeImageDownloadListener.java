/*
 * On a successful download, writes the saved file's absolute path to the welcome_page_path
 * preference, which WelcomeImageCallback clears when no image is offered. Errors and progress are
 * ignored, so a failed download keeps any earlier path.
 */
package com.sybelio.teacher.data;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.utils.PreferenceUtil;

class WelcomeImageDownloadListener implements DownloadListener2 {

    final WelcomeImageCallback owner;

    WelcomeImageDownloadListener(WelcomeImageCallback welcomeImageCallback) {
        this.owner = welcomeImageCallback;
    }

    @Override
    public void onError(String url, ErrorInfo errorInfo) {
    }

    @Override
    public void onProgress(int numberNow, String url) {
    }

    @Override
    public void onSuccess(String url, DownloadResult result) {
        PreferenceUtil.putString("shared_preferences_set", "welcome_page_path", result.getFile().getAbsolutePath());
    }
}
