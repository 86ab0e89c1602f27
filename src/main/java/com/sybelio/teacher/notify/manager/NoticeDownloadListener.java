/*
 * Handles the result of the popup-image download that NoticeRequestListener starts. On success it
 * records the downloaded file's absolute path on the popup that PopupCache currently holds. It
 * then asks the parent's NoticeManager to deliver that popup through the parent's callback.
 * Progress and errors are ignored, so a failed download never reaches the callback.
 */
package com.sybelio.teacher.notify.manager;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.module.cache.PopupCache;

class NoticeDownloadListener implements DownloadListener2 {

    final NoticeRequestListener parent;

    NoticeDownloadListener(NoticeRequestListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgress(int progress, String url) {
        // ignore
    }

    @Override
    public void onSuccess(String url, DownloadResult result) {
        String downloadPath = result.getFile().getAbsolutePath();
        PopupCache.getInstance().getCurrentPopup().setLocalPath(downloadPath);
        // With the local path now set and the file on disk, the image condition in isNoticeValid
        // is met; the time window and status checks still apply.
        parent.noticeManager.consumeNotice(parent.callback);
    }

    @Override
    public void onError(String url, ErrorInfo error) {
        // ignore
    }
}
