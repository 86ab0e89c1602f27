/*
 * Applies a share-configuration response to the ShareConfig it holds, or shows the error message
 * as a toast on failure.
 */
package com.sybelio.teacher.module.share;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.ShareInfoResponse;
import com.sybelio.teacher.view.CustomToast;

class ShareConfigListener implements RequestCallback {
    final ShareConfig config;

    ShareConfigListener(ShareConfig shareConfig) {
        config = shareConfig;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if(baseResponse instanceof ShareInfoResponse){
            ShareInfoResponse response = (ShareInfoResponse) baseResponse;
            if(response != null){
                // Title, content, URL and offline subjects all come from the nested share info and
                // replace the values on the held instance.
                config.shareTitle = response.getShareInfo().mShareInfo.mTitle;
                config.shareContent = response.getShareInfo().mShareInfo.mContent;
                config.shareUrl = response.getShareInfo().mShareInfo.mUrl;
                config.offlineSubjects = response.getShareInfo().offline_homework_subjects;
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // On error the config keeps its current values.
        CustomToast.showToast(s).show();
    }
}
