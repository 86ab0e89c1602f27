/*
 * Receives the popup-message list response and chooses which notice to offer. The first message
 * that PopupCache has not marked as shown becomes the current popup. If that popup has an image
 * URL, a download is started and consumption waits for NoticeDownloadListener. Otherwise
 * NoticeManager.consumeNotice is called at once with the stored callback.
 */
package com.sybelio.teacher.notify.manager;

import com.sybelio.download.DownloadManager2;
import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.teacher.api.MessageListResult;
import com.sybelio.teacher.module.cache.PopupCache;
import com.sybelio.utils.StringUtils;

class NoticeRequestListener implements ResponseListener {
    final NoticeManager noticeManager;
    final NoticeManager.NoticeCallback callback;

    NoticeRequestListener(NoticeManager noticeManager, NoticeManager.NoticeCallback callback) {
        this.noticeManager = noticeManager;
        this.callback = callback;
    }

    @Override
    public void onApiCompleted(NetworkResponse response) {
        // Responses whose parsed body is not a MessageListResult are dropped without calling the
        // callback.
        if (response.getParsed() != null && response.getParsed() instanceof MessageListResult) {
            // result
            if (StringUtils.isEmpty(((MessageListResult) response.getParsed()).getCursor())) {
                // filter
                for (MessageListResult.MessageItem item : ((MessageListResult) response.getParsed()).getMessages()) {
                    // If every message is already shown, setCurrentPopup is not called, and the
                    // checks below use whatever popup PopupCache held before.
                    if (!PopupCache.getInstance().isShown(item)) {
                        PopupCache.getInstance().setCurrentPopup(item);
                        break;
                    }
                }
                if (PopupCache.getInstance().getCurrentPopup() != null) {
                    if (!StringUtils.isEmpty(PopupCache.getInstance().getCurrentPopup().getImgUrl())) {
                        // need download image
                        String downloadUrl = PopupCache.getInstance().getCurrentPopup().getImgUrl();
                        // The early return means consumption here is skipped;
                        // NoticeDownloadListener calls consumeNotice after the file arrives.
                        DownloadManager2.getInstance().download(new NoticeDownloadListener(this), downloadUrl);
                        return;
                    }
                }
                // consume immediately
                noticeManager.consumeNotice(callback);
            }
        }
    }

    /**
     * Request failures are ignored, so the callback is never invoked.
     */
    @Override
    public void onApiError(RequestException error) {
    }
}
