/*
 * Handles the app-info response for start when the target app is not installed. On success it
 * stores the new updateInfo before calling installOrDownload, so the cached APK is checked against
 * the fresh md5. On an error it calls installOrDownload against whatever info was already held. A
 * null or wrong-typed response returns without doing anything.
 */
package com.sybelio.download.recommend;

import com.sybelio.download.appinfo.AppDownloadInfoResponse;
import com.sybelio.log.Logger;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;

class ApiFallbackCallback implements ResultListener {
final AutoDownloadApkManager autoDownLoadApkManager;

ApiFallbackCallback(AutoDownloadApkManager autoDownLoadApkManager) {
    this.autoDownLoadApkManager = autoDownLoadApkManager;

}

@Override
public void onSuccess(BaseResponse baseResponse) {
    final Logger logger = autoDownLoadApkManager.logger;
    AppDownloadInfoResponse response;
    logger.info("onApiCompleted");
    if (baseResponse == null) {
        return;
    }
    if (!(baseResponse instanceof AppDownloadInfoResponse)) {
        return;
    }
    response = (AppDownloadInfoResponse) baseResponse;
    autoDownLoadApkManager.setUpdateInfo(response.getData());
    autoDownLoadApkManager.installOrDownload();
}

@Override
public void onError(int httpReturnCode) {
    autoDownLoadApkManager.installOrDownload();
}

}
