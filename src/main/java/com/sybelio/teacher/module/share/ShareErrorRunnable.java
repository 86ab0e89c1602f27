/*
 * Reports a failed share on the thread it runs on: it toasts the error message, then tells
 * ShareHelper's callback that the share failed.
 */
package com.sybelio.teacher.module.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

class ShareErrorRunnable implements Runnable {
    final Throwable error;
    final SHARE_MEDIA channel;
    final ShareHelper helper;

    ShareErrorRunnable(ShareHelper shareHelper, Throwable t, SHARE_MEDIA share_media) {
        helper = shareHelper;
        error = t;
        channel = share_media;
    }

    @Override
    public void run() {
        // A throwable with no message gives an empty toast text.
        String msg = "";
        if (!StringUtils.isEmpty(error.getMessage())) {
            msg = error.getMessage();
        }
        CustomToast.showToast(msg).show();
        if (helper.callback != null) {
            // The channel name comes from sharePlatformNames, keyed by the platform that failed.
            helper.callback.onShareResult(false, TeacherConstants.sharePlatformNames.get(channel));
        }
    }
}
