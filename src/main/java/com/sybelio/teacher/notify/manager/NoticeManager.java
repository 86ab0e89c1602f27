/*
 * Decides whether a server-side popup notice should be shown, and hands it to a caller's callback.
 * fetchNotice starts the request, and NoticeRequestListener picks a not-yet-shown message into
 * PopupCache. If the message has an image, NoticeDownloadListener downloads it first. Both
 * listeners end by calling consumeNotice, which checks the cached popup again before marking it
 * shown and delivering it. PopupCache is the state shared by all three classes.
 */
package com.sybelio.teacher.notify.manager;

import com.sybelio.network.HttpUtils;
import com.sybelio.teacher.api.LoadUserPopupMessageRequest;
import com.sybelio.teacher.api.MessageListResult;
import com.sybelio.teacher.api.SignedCommonParameterBuilder;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.module.cache.PopupCache;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class NoticeManager {

    private static NoticeManager instance;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public interface NoticeCallback {
        void onNoticeReady(MessageListResult.MessageItem notice);
    }

    /**
     * When the user is not logged in, nothing is requested and the callback is never called.
     */
    public void fetchNotice(NoticeCallback callback) {
        if (LoginManager.isLoggedIn()) {
            NoticeRequestListener listener = new NoticeRequestListener(this, callback);
            new LoadUserPopupMessageRequest<>(listener).request(new SignedCommonParameterBuilder(), true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        }
    }

    public void consumeNotice(NoticeCallback callback) {
        if (isNoticeValid()) {
            // The popup is marked shown before the callback runs, and even when the callback is
            // null, so a later fetch skips it.
            PopupCache.getInstance().markCurrentShown();
            if (callback != null) {
                callback.onNoticeReady(PopupCache.getInstance().getCurrentPopup());
            }
        }
    }

    /**
     * A notice qualifies when the current time lies strictly inside its start and end times, its
     * status is false, and either it has no image URL or its saved local file exists. For example,
     * with start 1000 and end 2000, a time of 1500 passes the window check, but 2000 fails because
     * both bounds are exclusive.
     */
    private boolean isNoticeValid() {
        MessageListResult.MessageItem notice = PopupCache.getInstance().getCurrentPopup();
        if (notice != null) {
            // can show
            long curTime = System.currentTimeMillis();
            if (curTime > notice.getStartTime() && curTime < notice.getEndTime() && !notice.getStatus()) {
                if (StringUtils.isEmpty(notice.getImgUrl())) {
                    // no need for download image
                    return true;
                }
                if (!StringUtils.isEmpty(notice.getLocalPath())) {
                    if (new File(notice.getLocalPath()).exists()) {
                        // downloaded
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
