/*
 * Handles the welcome-image response. When the flash info has an image URL, it starts a download
 * whose listener later saves the file path. When the info or the URL is missing, it clears the
 * welcome_page_path preference. Errors and other response types change nothing.
 */
package com.sybelio.teacher.data;

import com.sybelio.download.DownloadManager2;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherFlashResponseData;
import com.sybelio.teacher.bean.TeacherFlashInfo;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

class WelcomeImageCallback implements RequestCallback {

    final DataPreloader owner;

    WelcomeImageCallback(DataPreloader preloader) {
        this.owner = preloader;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof TeacherFlashResponseData) {
            TeacherFlashInfo flashInfo = ((TeacherFlashResponseData) response).getFlashInfo();
            if (flashInfo != null) {
                String imgUrl = flashInfo.getImgUrl();
                if (StringUtils.isEmpty(imgUrl)) {
                    PreferenceUtil.putString("shared_preferences_set", "welcome_page_path", "");
                    return;
                } else {
                    // No path is written here; WelcomeImageDownloadListener stores it once the
                    // download succeeds, so the previous value stays until then.
                    DownloadManager2.getInstance().download(new WelcomeImageDownloadListener(this), imgUrl);
                    return;
                }
            } else {
                PreferenceUtil.putString("shared_preferences_set", "welcome_page_path", "");
            }
        }
    }
}
